/*
 * Stands in for the backend's oil card recharge service: direct and monthly package orders, their
 * payment (balance, or the order strings of the quick-pay, Alipay and WeChat channels), order
 * lists and the fuel plan.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class RechargeCalls extends Calls {

    RechargeCalls(Data d) {
        super(d);
    }

    @Override
    void seed() {
        List<JsonObject> seeded = new ArrayList<>(d.rows("rechargeOrders"));
        d.rows("rechargeOrders").clear();
        for (JsonObject row : seeded) {
            JsonObject user = d.find("users", "id", s(row, "userId"));
            JsonObject card = d.find("cards", "id", s(row, "cardId"));
            JsonObject goods = d.find("packages", "id", s(row, "goodsId"));
            JsonObject o = goods != null ? newOrder(user, goods, card, (int) n(row, "stagesAmt"), null)
                    : newOrder(user, d.find("amounts", "id", s(row, "goodsId")), card, 0, null);
            o.add("createTime", row.get("createTime"));
            o.addProperty("orderNo", orderNo("R", l(o, "createTime")));
            if ("2".equals(s(row, "status"))) {
                o.addProperty("orderStatus", "2");
                o.addProperty("payType", s(row, "payType"));
                o.addProperty("payTime", l(o, "createTime") + 60);
            }
            refreshRecharge(o);
            d.rows("rechargeOrders").add(o);
        }
    }

    /** A direct recharge of one of the amounts (goodsId); the card may be added later. */
    JsonObject getRecharge(Req q) {
        JsonObject user = q.user();
        JsonObject amount = d.find("amounts", "id", q.p("goodsId"));
        if (amount == null) {
            throw fail(404, "充值面额不存在");
        }
        return created(newOrder(user, amount, card(q, user), 0, null));
    }

    /** A package: stagesAmt a month for cycle months at the package's discount, less the coupon (redpackageId). */
    JsonObject getRechargePackage(Req q) {
        JsonObject user = q.user();
        JsonObject pack = d.find("packages", "id", q.p("goodsId"));
        if (pack == null) {
            throw fail(404, "套餐不存在");
        }
        int stagesAmt = toInt(q.p("stagesAmt"), 0);
        if (stagesAmt < 100 || stagesAmt > 10000 || stagesAmt % 100 != 0) {
            throw fail(406, "每月充值金额应为100至10000元之间100的整数倍");
        }
        JsonObject card = card(q, user);
        JsonObject coupon = null;
        if (!q.p("redpackageId").isEmpty()) {
            coupon = d.find("coupons", "id", q.p("redpackageId"));
            double total = stagesAmt * n(pack, "cycle") * discount(pack) / 10;
            if (coupon == null || !s(coupon, "userId").equals(s(user, "id")) || !couponFits(coupon, s(pack, "goodsName"), round2(total))) {
                throw fail(405, "该优惠券不可用");
            }
            coupon.addProperty("status", "1");
        }
        return created(newOrder(user, pack, card, stagesAmt, coupon));
    }

    private JsonObject created(JsonObject o) {
        d.rows("rechargeOrders").add(o);
        JsonObject r = obj("code", 200, "msg", "创建订单成功");
        r.addProperty("orderNo", s(o, "orderNo"));
        return r;
    }

    private JsonObject card(Req q, JsonObject user) {
        if (q.p("cardId").isEmpty()) {
            return null;
        }
        JsonObject card = d.find("cards", "id", q.p("cardId"));
        if (card == null || !s(card, "userId").equals(s(user, "id"))) {
            throw fail(404, "油卡不存在");
        }
        return card;
    }

    private static double discount(JsonObject pack) {
        double activity = n(pack, "activityDiscount");
        return activity > 0 ? activity : n(pack, "discount");
    }

    /** goods is a package when stagesAmt > 0, else a direct amount. */
    private JsonObject newOrder(JsonObject user, JsonObject goods, JsonObject card, int stagesAmt, JsonObject coupon) {
        boolean pack = stagesAmt > 0;
        double amt = pack ? stagesAmt * n(goods, "cycle") : n(goods, "val");
        double sale = n(goods, "discountMoney") > 0 && n(goods, "discountMoney") <= n(goods, "prices") ? n(goods, "discountMoney") : n(goods, "prices");
        double prices = round2(pack ? amt * discount(goods) / 10 : sale);
        double cut = coupon == null ? 0 : n(coupon, "money");
        double orderMoney = Math.max(0.01, round2(prices - cut));
        return obj("id", d.nextId("o"), "orderNo", orderNo("R", now()), "userId", s(user, "id"), "goodsId", s(goods, "id"),
                "goodsName", pack ? s(goods, "goodsName") : s(goods, "val") + "元即时充值", "goodsType", pack ? "0" : "1",
                "goodsImg", s(goods, "img"), "cardId", s(card, "id"), "cardNo", s(card, "oliCardNo"),
                "discount", pack ? s(goods, "discount") : null, "activityDiscount", pack ? s(goods, "activityDiscount") : null,
                "cycel", pack ? s(goods, "cycle") : null, "stagesAmt", stagesAmt, "prices", prices, "amt", amt,
                "redpackageId", s(coupon, "id"), "redpackageAmt", cut, "orderMoney", orderMoney, "balancePayment", 0.0,
                "payableMoney", orderMoney, "payType", "", "orderStatus", "0", "oilStatus", "0", "createTime", now(), "payTime", 0);
    }

    private JsonObject order(JsonObject user, String key, String value) {
        JsonObject o = d.find("rechargeOrders", key, value);
        if (o == null || !s(o, "userId").equals(s(user, "id"))) {
            throw fail(404, "订单不存在");
        }
        refreshRecharge(o);
        return o;
    }

    /** The order and the user's balance; sysTime and createTime in seconds. */
    JsonObject getOrderDetails(Req q) {
        JsonObject user = q.user();
        JsonObject o = order(user, "orderNo", q.p("orderNo"));
        JsonObject r = ok();
        r.add("hykOrder", obj("id", s(o, "id"), "orderNo", s(o, "orderNo"), "goodsName", s(o, "goodsName"),
                "goodsImg", q.img(s(o, "goodsImg")), "cardNo", s(o, "cardNo"), "goodsType", s(o, "goodsType"),
                "discount", o.get("discount"), "activityDiscount", o.get("activityDiscount"), "cycel", o.get("cycel"),
                "createDateStr", date(l(o, "createTime"), "yyyy-MM-dd HH:mm:ss"), "payDateStr", l(o, "payTime") > 0 ? date(l(o, "payTime"), "yyyy-MM-dd HH:mm:ss") : null,
                "orderStatus", s(o, "orderStatus"), "oilStatus", s(o, "oilStatus"), "payType", s(o, "payType"),
                "prices", n(o, "prices"), "amt", n(o, "amt"), "redpackageAmt", n(o, "redpackageAmt"), "orderMoney", n(o, "orderMoney"),
                "balancePayment", n(o, "balancePayment"), "payableMoney", n(o, "payableMoney"),
                "sysTime", now(), "createTime", l(o, "createTime")));
        r.addProperty("balance", n(user, "balance"));
        return r;
    }

    /** Balance (payType 0) or quick pay (3); 201 when the order ends up paid. */
    JsonObject getRechargePay(Req q) {
        return pay(q, "3");
    }

    JsonObject getRechargeOilZFBPay(Req q) {
        return pay(q, "2");
    }

    JsonObject getRechargeOilWXPay(Req q) {
        return pay(q, "1");
    }

    /**
     * type "1" is a combination: the balance pays what it can (kept on the order as balancePayment)
     * and the channel the rest; payType "0" is the balance alone. A channel gets the order string
     * of the payable rest.
     */
    private JsonObject pay(Req q, String channel) {
        JsonObject user = q.user();
        JsonObject o = order(user, "id", q.p("id"));
        if ("2".equals(s(o, "orderStatus"))) {
            return obj("code", 201, "msg", "订单已支付");
        } else if (!"0".equals(s(o, "orderStatus"))) {
            throw fail(405, "订单已超时，请重新下单");
        }
        double balance = n(user, "balance");
        boolean balanceOnly = "0".equals(q.p("payType"));
        if (balanceOnly && balance < n(o, "payableMoney")) {
            throw fail(405, "余额不足");
        }
        if (balanceOnly || ("1".equals(q.p("type")) && n(o, "balancePayment") == 0 && balance > 0)) {
            double part = Math.min(balance, n(o, "payableMoney"));
            user.addProperty("balance", round2(balance - part));
            o.addProperty("balancePayment", round2(n(o, "balancePayment") + part));
            o.addProperty("payableMoney", round2(n(o, "orderMoney") - n(o, "balancePayment")));
        }
        if (n(o, "payableMoney") <= 0) {
            o.addProperty("orderStatus", "2");
            o.addProperty("payType", "0");
            o.addProperty("payTime", now());
            refreshRecharge(o);
            addMessage(user, "订单支付成功", "您的订单" + s(o, "orderNo") + "已使用余额支付" + money(n(o, "orderMoney")) + "元。");
            return obj("code", 201, "msg", "支付成功");
        }
        o.addProperty("payType", channel);
        if ("1".equals(channel)) {
            return wxPay(s(o, "orderNo"), n(o, "payableMoney"));
        } else if ("2".equals(channel)) {
            return alipay(s(o, "orderNo"), s(o, "goodsName"), n(o, "payableMoney"));
        }
        return lianLian(user, s(o, "orderNo"), s(o, "goodsName"), n(o, "payableMoney"));
    }

    /** The user's orders, newest first; oilStatus "0" / "1" picks paid orders in progress / done. */
    JsonObject getOrderList(Req q) {
        String oil = q.p("oilStatus");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : d.where("rechargeOrders", "userId", s(q.user(), "id"))) {
            refreshRecharge(o);
            if (oil.isEmpty() || oil.equals("-1") || ("2".equals(s(o, "orderStatus")) && oil.equals(s(o, "oilStatus")))) {
                orders.add(o);
            }
        }
        return list(q, orders);
    }

    /** The orders of one card. */
    JsonObject getOilOrderRecordList(Req q) {
        List<JsonObject> orders = d.where("rechargeOrders", "cardId", q.p("cardId"));
        for (JsonObject o : orders) {
            refreshRecharge(o);
        }
        return list(q, orders);
    }

    private JsonObject list(Req q, List<JsonObject> orders) {
        newestFirst(orders, "createTime");
        JsonArray list = new JsonArray();
        for (JsonObject o : page(orders, q.p("currPage"))) {
            list.add(obj("orderNo", s(o, "orderNo"), "goodsImg", q.img(s(o, "goodsImg")), "goodsType", s(o, "goodsType"),
                    "goodsName", s(o, "goodsName"), "cardNo", s(o, "cardNo"), "amt", n(o, "amt"),
                    "orderStatus", s(o, "orderStatus"), "oilStatus", s(o, "oilStatus")));
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    /** The months of a package plan (cycel months of stagesAmt), from today. */
    JsonObject getOilPlanTime(Req q) {
        int cycle = toInt(q.p("cycel"), 0);
        int stagesAmt = toInt(q.p("stagesAmt"), 0);
        if (cycle < 1 || stagesAmt < 100 || stagesAmt % 100 != 0) {
            throw fail(406, "请选择套餐和每月充值金额");
        }
        JsonArray list = new JsonArray();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < cycle; i++) {
            list.add(obj("time", date(c.getTimeInMillis() / 1000, "yyyy-MM-dd"), "money", (double) stagesAmt));
            c.add(Calendar.MONTH, 1);
        }
        JsonObject r = ok();
        r.add("hykOrder", list);
        return r;
    }

    /** The plan entries of one month (time "yyyy-MM", default this month): credited (end) and to come (ready). */
    JsonObject getOilPlan(Req q) {
        String month = q.p("time").isEmpty() ? date(now(), "yyyy-MM") : q.p("time");
        JsonArray endList = new JsonArray();
        JsonArray readyList = new JsonArray();
        double endMoney = 0;
        double readyMoney = 0;
        for (JsonObject o : d.where("rechargeOrders", "userId", s(q.user(), "id"))) {
            refreshRecharge(o);
            for (JsonObject e : plan(o)) {
                if (!date(l(e, "time"), "yyyy-MM").equals(month)) {
                    continue;
                }
                JsonObject item = obj("time", date(l(e, "time"), "yyyy-MM-dd"), "money", n(e, "money"),
                        "cardNo", s(e, "cardNo"), "goodsName", s(e, "goodsName"));
                if (e.get("done").getAsBoolean()) {
                    endList.add(item);
                    endMoney += n(e, "money");
                } else {
                    readyList.add(item);
                    readyMoney += n(e, "money");
                }
            }
        }
        JsonObject r = ok();
        r.add("endList", endList);
        r.addProperty("endMoney", endMoney);
        r.add("readyList", readyList);
        r.addProperty("readyMoney", readyMoney);
        return r;
    }
}
