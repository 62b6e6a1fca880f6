/*
 * Stands in for the backend's shared service code: the request, the flat reply, paging, and the
 * rules several areas use (order timeouts, the fuel plan of a package, messages, and the order
 * strings a payment channel is started with).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of each backend area: it holds the shared state d, and its static helpers build the flat
 * Gson replies. Times are stored and compared in whole seconds (now()). Timeouts are applied
 * lazily: refreshRecharge and refreshMall change a row only when they are called on it.
 */
abstract class Calls {

    /**
     * Rows per page in page(); page 2 holds rows 10 to 19.
     */
    static final int PAGE_SIZE = 10;
    /** An unpaid order times out after 30 minutes. */
    static final long ORDER_TIMEOUT = 30 * 60;

    /** One call: its form fields, the address replies point at, and the state. */
    static final class Req {
        /**
         * Raw form fields; read them through p(), which turns a missing key into "" and trims the
         * value.
         */
        final Map<String, String> form;
        final String base;
        final Data d;

        Req(Map<String, String> form, String base, Data d) {
            this.form = form;
            this.base = base;
            this.d = d;
        }

        /**
         * A missing field gives "", and a present one is trimmed, so " 13800000000 " reads as
         * "13800000000".
         */
        String p(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }

        /**
         * Resolves the token field to a user row; with no match the call ends as a Fail with code
         * 400.
         */
        JsonObject user() {
            JsonObject user = d.userByToken(p("token"));
            if (user == null) {
                throw fail(400, "请先登录");
            }
            return user;
        }

        String img(String name) {
            return base + "/img/" + name + ".png";
        }

        String web(String page) {
            return base + "/web/" + page;
        }
    }

    /** Ends a call with a reply of this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            // No cause, no suppression and no stack trace, so this exception stays cheap to raise
            // as ordinary control flow for an error reply.
            super(msg, null, false, false);
            this.code = code;
        }
    }

    final Data d;

    Calls(Data d) {
        this.d = d;
    }

    /** Builds the seeded rows that need this area's rules; runs after every (re)seed. */
    void seed() {
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    static JsonObject ok() {
        return obj("code", 200, "msg", "成功");
    }

    /**
     * Takes alternating key/value arguments. Each key must be a String (otherwise
     * ClassCastException), and an odd count throws ArrayIndexOutOfBoundsException on kv[i + 1].
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    /**
     * Null becomes JSON null and JsonElements pass through. Numbers and booleans stay typed;
     * anything else is stored as its toString text.
     */
    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    /**
     * A null object, a missing key and a JSON null all read as "". A number reads as its text,
     * which lets n() parse it.
     */
    static String s(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static double n(JsonObject o, String key) {
        String v = s(o, key);
        // An empty value counts as 0. Text that is not a number throws NumberFormatException.
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static long l(JsonObject o, String key) {
        // The cast truncates toward zero, so 12.9 becomes 12.
        return (long) n(o, key);
    }

    /**
     * " 3 " gives 3, while "abc" or "3.5" gives def.
     */
    static int toInt(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double toDouble(String v, double def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long secs, String pattern) {
        // Zero or a negative time gives "" rather than the epoch date. Formatting uses the JVM's
        // default time zone.
        return secs <= 0 ? "" : new SimpleDateFormat(pattern).format(new Date(secs * 1000));
    }

    static double round2(double v) {
        // For example, 3.14159 gives 314.159, which rounds to 314 and then becomes 3.14.
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        // Always two decimals, so 5 gives "5.00".
        return String.format("%.2f", v);
    }

    static String mask(String phone) {
        // "13812345678" becomes "138****5678"; strings of any other length come back unchanged.
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static boolean isPhone(String phone) {
        // matches() tests the whole string, so this needs exactly eleven digits starting with 1.
        return phone.matches("1\\d{10}");
    }

    /** Page currPage (1-based, default 1) of the list. */
    static <T> List<T> page(List<T> all, String currPage) {
        // A page number of 0, a negative one or unparsable text falls back to page 1. Page 3
        // starts at index 20.
        int from = (Math.max(toInt(currPage, 1), 1) - 1) * PAGE_SIZE;
        // Past the end this returns a new empty list. Otherwise it returns a subList view backed
        // by all, not a copy.
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** Sorts by time, newest first; of equal times the one added later comes first. */
    static void newestFirst(List<JsonObject> rows, final String timeKey) {
        // List.sort is stable, so reversing first puts later-added rows ahead on equal times. Rows
        // A then B, both at time 5, come out as B, A.
        Collections.reverse(rows);
        rows.sort((a, b) -> Long.compare(l(b, timeKey), l(a, timeKey)));
    }

    String orderNo(String prefix, long secs) {
        // Prefix, then the 14-digit time, then the next id from d, so two orders in the same
        // second still differ.
        return prefix + date(secs, "yyyyMMddHHmmss") + d.nextId("");
    }

    /** "0" usable, "1" used, "2" expired. */
    static String couponStatus(JsonObject c) {
        // A stored "0" whose endTime has passed is reported as "2". The stored row is left as it
        // is.
        return "0".equals(s(c, "status")) && l(c, "endTime") < now() ? "2" : s(c, "status");
    }

    /** Whether a usable coupon of the user applies to a package (redType "0") of this name and amount. */
    static boolean couponFits(JsonObject c, String packageName, double amount) {
        // redType "0" and "2" both qualify. An empty goodsName fits every package, and minAmount
        // 100 still fits an amount of exactly 100.
        return "0".equals(couponStatus(c)) && ("0".equals(s(c, "redType")) || "2".equals(s(c, "redType")))
                && (s(c, "goodsName").isEmpty() || s(c, "goodsName").equals(packageName)) && n(c, "minAmount") <= amount;
    }

    void addMessage(JsonObject user, String title, String content) {
        // The message starts unread, with an id drawn from d under the "s" prefix.
        d.rows("messages").add(obj("id", d.nextId("s"), "userId", s(user, "id"), "title", title,
                "content", content, "read", false, "createTime", now()));
    }

    /** A recharge order that stayed unpaid past the timeout times out; its coupon and balance part go back. */
    void refreshRecharge(JsonObject o) {
        // Only unpaid orders ("0") older than 1800 seconds time out. The order becomes "3", and
        // the row is changed in place.
        if ("0".equals(s(o, "orderStatus")) && now() - l(o, "createTime") > ORDER_TIMEOUT) {
            o.addProperty("orderStatus", "3");
            JsonObject coupon = d.find("coupons", "id", s(o, "redpackageId"));
            if (coupon != null) {
                coupon.addProperty("status", "0");
            }
            JsonObject user = d.find("users", "id", s(o, "userId"));
            // The balance is restored before balancePayment is zeroed. For example, balance 10
            // with balancePayment 5 becomes 15.
            user.addProperty("balance", round2(n(user, "balance") + n(o, "balancePayment")));
            o.addProperty("balancePayment", 0);
            o.addProperty("payableMoney", n(o, "orderMoney"));
        }
        if ("2".equals(s(o, "orderStatus"))) {
            // Paid orders of goodsType "1" count as fully delivered. For others, every plan entry
            // must already be due. A goodsType other than "0" gives an empty plan and therefore
            // "1".
            boolean done = "1".equals(s(o, "goodsType"));
            if (!done) {
                done = true;
                for (JsonObject e : plan(o)) {
                    done &= e.get("done").getAsBoolean();
                }
            }
            o.addProperty("oilStatus", done ? "1" : "0");
        }
    }

    /** A mall order that stayed unpaid past the timeout times out; its stock goes back. */
    void refreshMall(JsonObject o) {
        // The returned stock is this order's num added back onto the goods row.
        if ("0".equals(s(o, "status")) && now() - l(o, "createTime") > ORDER_TIMEOUT) {
            o.addProperty("status", "3");
            JsonObject goods = d.find("goods", "id", s(o, "goodsId"));
            if (goods != null) {
                goods.addProperty("stock", l(goods, "stock") + l(o, "num"));
            }
        }
    }

    /** The monthly recharges of a paid package order: one per month from the day it was paid. */
    static List<JsonObject> plan(JsonObject order) {
        List<JsonObject> entries = new ArrayList<>();
        // Only paid ("2") package orders of goodsType "0" have a plan. Any other order gets an
        // empty list.
        if (!"0".equals(s(order, "goodsType")) || !"2".equals(s(order, "orderStatus"))) {
            return entries;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(l(order, "payTime") * 1000);
        // cycel entries in all: the first is at payTime itself, and each later one is a calendar
        // month after the one before.
        for (int i = 0; i < toInt(s(order, "cycel"), 0); i++) {
            long t = c.getTimeInMillis() / 1000;
            entries.add(obj("time", t, "money", n(order, "stagesAmt"), "done", t <= now(),
                    "cardNo", s(order, "cardNo"), "goodsName", s(order, "goodsName")));
            // Calendar clamps the day: a payment on Jan 31 gives Feb 28 (or 29), then Mar 28,
            // because the next step starts from the clamped day.
            c.add(Calendar.MONTH, 1);
        }
        return entries;
    }

    static boolean thisMonth(long secs) {
        // Compares year-month text in the default zone. A time of 0 or below gives "", which never
        // matches.
        return date(secs, "yyyy-MM").equals(date(now(), "yyyy-MM"));
    }

    /** Banners of one screen ("home" or "mall"); the image goes under imgKey. */
    JsonArray banners(Req q, String type, String imgKey) {
        JsonArray list = new JsonArray();
        for (JsonObject b : d.where("banners", "type", type)) {
            // Banners without a true share flag get empty share fields but still carry their page
            // url.
            boolean share = b.has("share") && b.get("share").getAsBoolean();
            String url = q.web(s(b, "page"));
            list.add(obj(imgKey, q.img(s(b, "img")), "title", s(b, "title"), "url", url,
                    "shareUrl", share ? url : "", "shareTitle", share ? s(b, "title") : "",
                    "shareSonTitle", share ? s(b, "subTitle") : "", "shareImg", share ? q.img(s(b, "img")) : ""));
        }
        return list;
    }

    /** One goods cell of the mall grids. */
    static JsonObject cell(Req q, JsonObject g) {
        return obj("id", s(g, "id"), "goodsName", s(g, "goodsName"), "viewpic", q.img(s(g, "img")),
                "prices", n(g, "prices"), "ishot", s(g, "ishot"));
    }

    // The order strings of the three payment channels; the channels themselves are stand-ins.

    JsonObject lianLian(JsonObject user, String orderNo, String name, double amount) {
        JsonObject pay = d.state.getAsJsonObject("pay");
        // TreeMap keeps the keys sorted, which fixes the order that sign() reads them in.
        Map<String, String> f = new TreeMap<>();
        f.put("oid_partner", s(pay, "lianlianPartner"));
        f.put("user_id", s(user, "id"));
        f.put("busi_partner", "101001");
        f.put("no_order", orderNo);
        f.put("dt_order", date(now(), "yyyyMMddHHmmss"));
        f.put("name_goods", name);
        f.put("money_order", money(amount));
        f.put("valid_order", "30");
        f.put("sign_type", "MD5");
        // The signature is computed before sign itself is added, so it covers only the other
        // fields. The url reply is these fields as a JSON object.
        f.put("sign", sign(f, s(pay, "signKey")));
        JsonObject r = ok();
        r.addProperty("url", toJson(f));
        return r;
    }

    JsonObject alipay(String orderNo, String name, double amount) {
        JsonObject pay = d.state.getAsJsonObject("pay");
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", s(pay, "alipayAppId"));
        // biz_content is a nested JSON object carried as text in a single field.
        f.put("biz_content", obj("out_trade_no", orderNo, "total_amount", money(amount), "subject", name,
                "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "30m").toString());
        f.put("charset", "utf-8");
        f.put("method", "alipay.trade.app.pay");
        f.put("sign_type", "RSA2");
        f.put("timestamp", date(now(), "yyyy-MM-dd HH:mm:ss"));
        f.put("version", "1.0");
        f.put("sign", sign(f, s(pay, "signKey")));
        // The body is built after signing, so sign is included. Values are URL-encoded and keys
        // are not, joined by & in sorted key order.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        JsonObject r = ok();
        r.addProperty("bodyStr", body.toString());
        return r;
    }

    JsonObject wxPay(String orderNo, double amount) {
        JsonObject pay = d.state.getAsJsonObject("pay");
        Map<String, String> f = new TreeMap<>();
        f.put("appid", s(pay, "wxAppId"));
        f.put("partnerid", s(pay, "wxPartnerId"));
        // "wx", then the current 14-digit time, then the first 16 hex characters of an MD5 of the
        // order number and amount.
        f.put("prepayid", "wx" + date(now(), "yyyyMMddHHmmss") + md5(orderNo + money(amount)).substring(0, 16));
        // nanoTime makes the nonce differ between calls for the same order.
        f.put("noncestr", md5(orderNo + System.nanoTime()));
        f.put("timestamp", String.valueOf(now()));
        f.put("package", "Sign=WXPay");
        // This channel's sign is upper-cased hex.
        f.put("sign", sign(f, s(pay, "signKey")).toUpperCase());
        JsonObject data = new JsonObject();
        // package is left out of data and returned on its own as packageStr.
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!e.getKey().equals("package")) {
                data.addProperty(e.getKey(), e.getValue());
            }
        }
        JsonObject r = ok();
        r.addProperty("packageStr", f.get("package"));
        r.add("data", data);
        return r;
    }

    private static String toJson(Map<String, String> fields) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o.toString();
    }

    /** MD5 (hex) of the sorted key=value pairs and the key. */
    static String sign(Map<String, String> fields, String key) {
        // For {a=1, b=2} and key k this hashes "a=1&b=2&key=k". The pairs follow the map's
        // iteration order.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(text + "key=" + key);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, 32 characters in
                // all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String encode(String v) {
        try {
            // Form encoding: spaces become "+" and non-ASCII is percent-encoded as UTF-8.
            return URLEncoder.encode(v, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
