/*
 * Stands in for the backend's user center: oil cards and their monthly amounts, user info,
 * coupons, balance and recharge-card exchange, messages and notices.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MineCalls extends Calls {

    MineCalls(Data d) {
        super(d);
    }

    @Override
    void seed() {
        for (JsonObject m : d.rows("messages")) {
            m.addProperty("read", m.has("read") && m.get("read").getAsBoolean());
        }
        for (JsonObject c : d.rows("rechargeCards")) {
            c.addProperty("used", c.has("used") && c.get("used").getAsBoolean());
        }
    }

    /**
     * Balance, cards and fuel amounts. Per card: money = all credited so far, surplusAdd = still to
     * come from running plans, ydzMoney / sjdzMoney = due / credited this month. sign "1" = a plan runs.
     */
    JsonObject getMine(Req q) {
        JsonObject user = q.user();
        List<JsonObject> orders = d.where("rechargeOrders", "userId", s(user, "id"));
        double ready = 0;
        double end = 0;
        boolean running = false;
        JsonArray list = new JsonArray();
        for (JsonObject card : d.where("cards", "userId", s(user, "id"))) {
            list.add(obj("id", s(card, "id"), "name", s(card, "name"), "oilType", s(card, "oilType"),
                    "oliCardNo", s(card, "oliCardNo"), "money", 0.0, "ydzMoney", 0.0, "sjdzMoney", 0.0, "surplusAdd", 0.0));
        }
        for (JsonObject o : orders) {
            refreshRecharge(o);
            if (!"2".equals(s(o, "orderStatus"))) {
                continue;
            }
            List<JsonObject> entries = plan(o);
            if (entries.isEmpty()) {
                entries.add(obj("time", l(o, "payTime"), "money", n(o, "amt"), "done", true));
            }
            JsonObject card = null;
            for (int i = 0; i < list.size(); i++) {
                if (s(list.get(i).getAsJsonObject(), "id").equals(s(o, "cardId"))) {
                    card = list.get(i).getAsJsonObject();
                }
            }
            for (JsonObject e : entries) {
                boolean done = e.get("done").getAsBoolean();
                double money = n(e, "money");
                running |= !done;
                if (thisMonth(l(e, "time"))) {
                    ready += money;
                    end += done ? money : 0;
                }
                if (card != null) {
                    add(card, done ? "money" : "surplusAdd", money);
                    if (thisMonth(l(e, "time"))) {
                        add(card, "ydzMoney", money);
                        add(card, "sjdzMoney", done ? money : 0);
                    }
                }
            }
        }
        int coupons = 0;
        for (JsonObject c : d.where("coupons", "userId", s(user, "id"))) {
            coupons += "0".equals(couponStatus(c)) ? 1 : 0;
        }
        JsonObject r = ok();
        r.add("list", list);
        r.addProperty("accountBalance", n(user, "balance"));
        r.addProperty("userReadyMoney", round2(ready));
        r.addProperty("userEndMoney", round2(end));
        r.addProperty("sign", running ? "1" : "0");
        r.addProperty("countRedPackage", coupons);
        return r;
    }

    private static void add(JsonObject o, String key, double v) {
        o.addProperty(key, round2(n(o, key) + v));
    }

    /** oilType "1": PetroChina, 16 digits; "2": Sinopec, 19 digits. */
    JsonObject getAddOilCard(Req q) {
        JsonObject user = q.user();
        String no = q.p("oliCardNo").replace(" ", "");
        if (q.p("name").isEmpty()) {
            throw fail(406, "请输入持卡人姓名");
        } else if (!isPhone(q.p("phone"))) {
            throw fail(406, "请正确输入手机号码");
        } else if (!("1".equals(q.p("oilType")) && no.matches("\\d{16}")) && !("2".equals(q.p("oilType")) && no.matches("\\d{19}"))) {
            throw fail(406, "请输入正确的油卡卡号");
        }
        for (JsonObject card : d.where("cards", "userId", s(user, "id"))) {
            if (s(card, "oliCardNo").equals(no)) {
                throw fail(405, "该油卡已添加");
            }
        }
        d.rows("cards").add(obj("id", d.nextId("c"), "userId", s(user, "id"), "name", q.p("name"), "oilType", q.p("oilType"),
                "oliCardNo", no, "phone", q.p("phone")));
        return obj("code", 200, "msg", "添加成功");
    }

    /** A card with a running fuel plan stays. */
    JsonObject getDeleteOilCard(Req q) {
        JsonObject user = q.user();
        JsonObject card = d.find("cards", "id", q.p("id"));
        if (card == null || !s(card, "userId").equals(s(user, "id"))) {
            throw fail(404, "油卡不存在");
        }
        for (JsonObject o : d.where("rechargeOrders", "cardId", s(card, "id"))) {
            refreshRecharge(o);
            if ("2".equals(s(o, "orderStatus")) && "0".equals(s(o, "oilStatus"))) {
                throw fail(405, "该油卡有正在执行的加油计划，不能删除");
            }
        }
        d.rows("cards").remove(card);
        return obj("code", 200, "msg", "删除成功");
    }

    /** inviterId: the invite code the user registered with; qrcode: the path of the user's invite code image under /web. */
    JsonObject getMineInfo(Req q) {
        JsonObject user = q.user();
        JsonObject r = ok();
        r.add("hykUser", obj("phone", s(user, "phone"), "headimg", q.img("head_" + s(user, "id")), "sex", s(user, "sex"),
                "registerDateStr2", date(l(user, "createTime"), "yyyy-MM-dd"), "inviterId", s(user, "inviterId"),
                "accountBalance", n(user, "balance"), "qrcode", "/qrcode/" + s(user, "inviteCode") + ".png"));
        return r;
    }

    /** status "0": usable coupons; any other: used and expired ones. */
    JsonObject getAllCouponsList(Req q) {
        JsonObject user = q.user();
        boolean usable = "0".equals(q.p("status"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : d.where("coupons", "userId", s(user, "id"))) {
            if (usable == "0".equals(couponStatus(c))) {
                list.add(coupon(c));
            }
        }
        list.sort((a, b) -> usable ? Long.compare(l(a, "overTimeStr"), l(b, "overTimeStr")) : Long.compare(l(b, "overTimeStr"), l(a, "overTimeStr")));
        JsonObject r = ok();
        r.addProperty("size", list.size());
        r.add("couponsListData", arr(page(list, q.p("currPage"))));
        return r;
    }

    /**
     * The usable coupons of the order's kind (redType, or unlimited) for the picker; size counts
     * those that fit the package (goodsId) and the amount (minAmount).
     */
    JsonObject getUseCoupons(Req q) {
        JsonObject user = q.user();
        JsonObject pack = d.find("packages", "id", q.p("goodsId"));
        double amount = toDouble(q.p("minAmount"), 0);
        List<JsonObject> list = new ArrayList<>();
        int fits = 0;
        for (JsonObject c : d.where("coupons", "userId", s(user, "id"))) {
            if ("0".equals(couponStatus(c)) && (s(c, "redType").equals(q.p("redType")) || "2".equals(s(c, "redType")))) {
                list.add(coupon(c));
                fits += pack != null && couponFits(c, s(pack, "goodsName"), amount) ? 1 : 0;
            }
        }
        list.sort((a, b) -> Double.compare(n(b, "money"), n(a, "money")));
        JsonObject r = ok();
        r.addProperty("size", fits);
        r.add("couponsListData", arr(list));
        return r;
    }

    private static JsonObject coupon(JsonObject c) {
        return obj("id", s(c, "id"), "title", s(c, "title"), "money", n(c, "money"), "goodsName", s(c, "goodsName"),
                "redType", s(c, "redType"), "minAmount", n(c, "minAmount"), "status", couponStatus(c), "overTimeStr", l(c, "endTime"));
    }

    /** Exchanges an unused recharge card (number and password) for balance. */
    JsonObject getBalanceRecharge(Req q) {
        JsonObject user = q.user();
        JsonObject card = d.find("rechargeCards", "cardno", q.p("caredno").replace(" ", ""));
        if (card == null || !s(card, "password").equals(q.p("password"))) {
            throw fail(404, "卡号或密码错误");
        }
        if (card.get("used").getAsBoolean()) {
            throw fail(405, "该充值卡已被使用");
        }
        card.addProperty("used", true);
        double value = n(card, "value");
        user.addProperty("balance", round2(n(user, "balance") + value));
        d.rows("balanceRecords").add(obj("userId", s(user, "id"), "cardno", s(card, "cardno"), "money", value, "createTime", now()));
        addMessage(user, "充值卡兑换成功", "充值卡" + s(card, "cardno") + "兑换成功，余额增加" + money(value) + "元。");
        return obj("code", 200, "msg", "充值成功");
    }

    JsonObject getBalanceRecordList(Req q) {
        List<JsonObject> records = d.where("balanceRecords", "userId", s(q.user(), "id"));
        newestFirst(records, "createTime");
        double total = 0;
        JsonArray list = new JsonArray();
        for (JsonObject b : records) {
            total += n(b, "money");
            list.add(obj("money", n(b, "money"), "cardno", s(b, "cardno"), "useDateStr", date(l(b, "createTime"), "yyyy-MM-dd"),
                    "timeStr", date(l(b, "createTime"), "HH:mm:ss")));
        }
        JsonObject r = ok();
        r.add("map", obj("countMoney", round2(total), "count", String.valueOf(records.size())));
        r.add("list", list);
        return r;
    }

    private List<JsonObject> messages(Req q) {
        List<JsonObject> list = d.where("messages", "userId", s(q.user(), "id"));
        newestFirst(list, "createTime");
        return list;
    }

    JsonObject getMessageList(Req q) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages(q)) {
            list.add(obj("id", s(m, "id"), "title", s(m, "title"), "content", s(m, "content"),
                    "createDateStr", date(l(m, "createTime"), "yyyy-MM-dd HH:mm"), "messStatus", m.get("read").getAsBoolean() ? "1" : "0"));
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    /** Marks all messages read. */
    JsonObject getUpdateMessage(Req q) {
        for (JsonObject m : messages(q)) {
            m.addProperty("read", true);
        }
        return obj("code", 200, "msg", "已全部标为已读");
    }

    JsonObject getUpdateOneMessage(Req q) {
        for (JsonObject m : messages(q)) {
            if (s(m, "id").equals(q.p("id"))) {
                m.addProperty("read", true);
                return ok();
            }
        }
        throw fail(404, "消息不存在");
    }

    /** The newest message's title and the number of unread messages. */
    JsonObject getNewMessage(Req q) {
        List<JsonObject> list = messages(q);
        int unread = 0;
        for (JsonObject m : list) {
            unread += m.get("read").getAsBoolean() ? 0 : 1;
        }
        JsonObject r = ok();
        r.addProperty("title", list.isEmpty() ? "暂无消息" : s(list.get(0), "title"));
        r.addProperty("count", unread);
        return r;
    }

    private List<JsonObject> notices() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : d.rows("notices")) {
            list.add(obj("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "createTime", l(n, "createTime"),
                    "createDateStr", date(l(n, "createTime"), "yyyy-MM-dd")));
        }
        newestFirst(list, "createTime");
        return list;
    }

    JsonObject getNoticeList(Req q) {
        JsonObject r = ok();
        r.add("list", arr(notices()));
        return r;
    }

    JsonObject getNewNotice(Req q) {
        List<JsonObject> list = notices();
        JsonObject r = ok();
        if (!list.isEmpty()) {
            r.add("hykNotice", list.get(0));
        }
        return r;
    }
}
