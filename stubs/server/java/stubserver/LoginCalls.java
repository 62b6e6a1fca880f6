/*
 * Stands in for the backend's account service and its SMS gateway: login, phone check, SMS codes
 * (a random code per phone, printed to the log instead of sent), register and password reset.
 */
package stubserver;

import com.google.gson.JsonObject;

final class LoginCalls extends Calls {

    /** An SMS code is valid for 5 minutes. */
    private static final long CODE_LIFE = 5 * 60;

    LoginCalls(Data d) {
        super(d);
    }

    JsonObject getLogin(Req q) {
        JsonObject user = registered(q);
        if (!s(user, "password").equals(q.form.get("password"))) {
            throw fail(405, "密码错误");
        }
        return login(user);
    }

    /** 200: the phone is registered; 402: it is new and may register. */
    JsonObject checkPhone(Req q) {
        String phone = phone(q);
        if (d.find("users", "phone", phone) == null) {
            throw fail(402, "该手机号未注册");
        }
        return obj("code", 200, "msg", "该手机号已注册");
    }

    /** type "1": register (the phone must be new); "2": forgotten password (it must be registered). */
    JsonObject getRegisterCode(Req q) {
        String phone = phone(q);
        boolean known = d.find("users", "phone", phone) != null;
        if ("1".equals(q.p("type")) && known) {
            throw fail(402, "该手机号已注册，请直接登录");
        } else if ("2".equals(q.p("type")) && !known) {
            throw fail(404, "该手机号未注册");
        } else if (!"1".equals(q.p("type")) && !"2".equals(q.p("type"))) {
            throw fail(406, "验证码类型错误");
        }
        String code = String.format("%06d", d.random.nextInt(1000000));
        d.sms.put(phone, new String[]{code, String.valueOf(now() + CODE_LIFE), q.p("type")});
        d.verified.remove(phone);
        System.out.println("SMS code for " + phone + ": " + code);
        return obj("code", 200, "msg", "验证码已发送");
    }

    /** 200: the code is right, and the phone may register; 202: wrong or expired. */
    JsonObject checkPhoneCode(Req q) {
        String phone = phone(q);
        checkCode(phone, q.p("userCode"), "1");
        d.verified.add(phone);
        return obj("code", 200, "msg", "验证成功");
    }

    /** 401: weak password; 403: unknown invite code; 402: registered already. */
    JsonObject getRegister(Req q) {
        String phone = phone(q);
        if (d.find("users", "phone", phone) != null) {
            throw fail(402, "该手机号已注册，请直接登录");
        }
        if (!d.verified.contains(phone)) {
            throw fail(202, "请先验证短信验证码");
        }
        String password = q.form.getOrDefault("password", "");
        checkPassword(password);
        String inviter = q.p("inviterId");
        if (!inviter.isEmpty() && d.find("users", "inviteCode", inviter) == null) {
            throw fail(403, "邀请码错误");
        }
        String inviteCode;
        do {
            inviteCode = String.format("%06d", d.random.nextInt(1000000));
        } while (d.find("users", "inviteCode", inviteCode) != null);
        JsonObject user = obj("id", d.nextId("u"), "phone", phone, "password", password, "balance", 0.0,
                "inviteCode", inviteCode, "inviterId", inviter, "channel", q.p("channel"), "sex", "", "createTime", now());
        d.rows("users").add(user);
        d.verified.remove(phone);
        d.sms.remove(phone);
        for (JsonObject c : d.rows("newUserCoupons")) {
            d.rows("coupons").add(obj("id", d.nextId("k"), "userId", s(user, "id"), "title", s(c, "title"), "money", n(c, "money"),
                    "redType", s(c, "redType"), "goodsName", s(c, "goodsName"), "minAmount", n(c, "minAmount"), "status", "0",
                    "endTime", now() + l(c, "days") * 86400));
        }
        JsonObject welcome = d.state.getAsJsonObject("welcomeMessage");
        addMessage(user, s(welcome, "title"), s(welcome, "content"));
        return login(user);
    }

    /** New password for a registered phone, with the SMS code sent for it. */
    JsonObject getSetLoginPwd(Req q) {
        JsonObject user = registered(q);
        checkCode(s(user, "phone"), q.p("userCode"), "2");
        String password = q.form.getOrDefault("password", "");
        checkPassword(password);
        user.addProperty("password", password);
        d.sms.remove(s(user, "phone"));
        return obj("code", 200, "msg", "密码设置成功");
    }

    private JsonObject login(JsonObject user) {
        JsonObject r = obj("code", 200, "msg", "登录成功");
        r.addProperty("token", d.newToken(user));
        r.addProperty("phone", s(user, "phone"));
        return r;
    }

    private String phone(Req q) {
        String phone = q.p("phone");
        if (!isPhone(phone)) {
            throw fail(406, "请正确输入手机号码");
        }
        return phone;
    }

    private JsonObject registered(Req q) {
        JsonObject user = d.find("users", "phone", phone(q));
        if (user == null) {
            throw fail(404, "该手机号未注册");
        }
        return user;
    }

    /** The code must be the last one sent to the phone, for this type, and not expired. */
    private void checkCode(String phone, String code, String type) {
        String[] sent = d.sms.get(phone);
        if (sent == null || !sent[2].equals(type) || Long.parseLong(sent[1]) < now()) {
            throw fail(202, "验证码已失效，请重新获取");
        }
        if (!sent[0].equals(code)) {
            throw fail(202, "验证码错误");
        }
    }

    private static void checkPassword(String password) {
        if (password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            throw fail(401, "密码过于简单，应大于8位，包含字母与数字");
        }
    }
}
