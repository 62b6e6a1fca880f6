/*
 * Stands in for the backend's mall service: banners, categories, goods, virtual and physical goods
 * orders with their checkout strings, the free oil card, and the delivery addresses.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MallCalls extends Calls {

    MallCalls(Data d) {
        super(d);
    }

    @Override
    void seed() {
        List<JsonObject> seeded = new ArrayList<>(d.rows("mallOrders"));
        d.rows("mallOrders").clear();
        for (JsonObject row : seeded) {
            JsonObject o = newOrder(d.find("users", "id", s(row, "userId")), d.find("goods", "id", s(row, "goodsId")),
                    (int) n(row, "num"), d.find("addresses", "id", s(row, "addressId")), s(row, "remark"));
            for (String key : new String[]{"status", "sendStatus", "payType", "postid", "wltype", "wltypeStr", "createTime"}) {
                if (row.has(key)) {
                    o.add(key, row.get(key));
                }
            }
            o.addProperty("orderno", orderNo("M", l(o, "createTime")));
            if ("2".equals(s(o, "status"))) {
                o.addProperty("payTime", l(o, "createTime") + 60);
            }
            d.rows("mallOrders").add(o);
        }
    }

    JsonObject getMallBanner(Req q) {
        JsonObject r = ok();
        r.add("list", banners(q, "mall", "goodsImg"));
        return r;
    }

    JsonObject getMallTypeList(Req q) {
        JsonObject r = ok();
        r.add("list", arr(d.rows("categories")));
        return r;
    }

    /** A "热卖" section with the hot goods, then one section per category. */
    JsonObject getMallList(Req q) {
        JsonArray list = new JsonArray();
        list.add(section(q, "热卖", d.where("goods", "ishot", "1")));
        for (JsonObject c : d.rows("categories")) {
            List<JsonObject> goods = d.where("goods", "category", s(c, "keystr"));
            if (!goods.isEmpty()) {
                list.add(section(q, s(c, "valuestr"), goods));
            }
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    private static JsonObject section(Req q, String name, List<JsonObject> goods) {
        JsonArray cells = new JsonArray();
        for (JsonObject g : goods) {
            cells.add(cell(q, g));
        }
        return obj("name", name, "goodsList", cells);
    }

    /** The goods of one category; all goods when no category is given. */
    JsonObject getMallTypeData(Req q) {
        JsonArray list = new JsonArray();
        for (JsonObject g : d.rows("goods")) {
            if (q.p("id").isEmpty() || s(g, "category").equals(q.p("id"))) {
                list.add(cell(q, g));
            }
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    JsonObject getMallDetails(Req q) {
        JsonObject g = goods(q.p("id"));
        JsonObject r = ok();
        r.add("hykMallGoods", obj("id", s(g, "id"), "goodsName", s(g, "goodsName"), "goodsTitle", s(g, "goodsTitle"),
                "img", q.img(s(g, "img")), "prices", n(g, "prices"), "money", n(g, "money"), "stock", (int) n(g, "stock"),
                "goodsType", s(g, "goodsType"), "category", s(g, "category"), "freight", n(g, "freight"),
                "introcture", s(g, "introcture"), "mess", s(g, "mess")));
        return r;
    }

    /** A goods order: virtual goods need only the count, physical goods also an address. */
    JsonObject getMallOrder(Req q) {
        return create(q, false);
    }

    /** A free oil card order (category "5"): one per user, the freight is paid at the checkout. */
    JsonObject getMallOilOrder(Req q) {
        return create(q, true);
    }

    private JsonObject create(Req q, boolean oilCard) {
        JsonObject user = q.user();
        JsonObject g = goods(q.p("goodsId"));
        int num = toInt(q.p("num"), 0);
        if (num < 1) {
            throw fail(406, "请选择购买数量");
        }
        if (oilCard != "5".equals(s(g, "category"))) {
            throw fail(406, oilCard ? "该商品不是加油卡" : "加油卡请在油卡领取页领取");
        }
        if (oilCard) {
            if (num != 1) {
                throw fail(406, "每位用户限领一张");
            }
            for (JsonObject o : d.where("mallOrders", "userId", s(user, "id"))) {
                if ("2".equals(s(o, "status")) && "5".equals(s(o, "category"))) {
                    throw fail(405, "您已领取过加油卡，每位用户限领一张");
                }
            }
        }
        JsonObject address = null;
        if ("1".equals(s(g, "goodsType"))) {
            address = d.find("addresses", "id", q.p("addressId"));
            if (address == null || !s(address, "userId").equals(s(user, "id"))) {
                throw fail(406, "请选择收货地址");
            }
        }
        if (n(g, "stock") < num) {
            throw fail(405, "库存不足");
        }
        g.addProperty("stock", l(g, "stock") - num);
        JsonObject o = newOrder(user, g, num, address, q.p("remark"));
        d.rows("mallOrders").add(o);
        JsonObject r = obj("code", 200, "msg", "创建订单成功");
        r.add("hykMallOrder", obj("id", s(o, "id")));
        return r;
    }

    private JsonObject newOrder(JsonObject user, JsonObject g, int num, JsonObject address, String remark) {
        double money = n(g, "prices") * num + ("1".equals(s(g, "goodsType")) ? n(g, "freight") : 0);
        return obj("id", d.nextId("m"), "orderno", orderNo("M", now()), "userId", s(user, "id"), "goodsId", s(g, "id"),
                "goodsName", s(g, "goodsName"), "goodsType", s(g, "goodsType"), "category", s(g, "category"), "img", s(g, "img"),
                "num", num, "money", round2(money), "remark", remark, "addressName", s(address, "name"),
                "addressPhone", s(address, "phone"), "address", s(address, "address"), "status", "0", "sendStatus", "0",
                "payType", "", "postid", "", "wltype", "", "wltypeStr", "", "createTime", now(), "payTime", 0);
    }

    /** One order by id, for the checkout and the order details (no login needed). */
    JsonObject getLookMallOrder(Req q) {
        JsonObject o = d.find("mallOrders", "id", q.p("id"));
        if (o == null) {
            throw fail(404, "订单不存在");
        }
        refreshMall(o);
        JsonObject r = ok();
        r.add("mallOrder", view(q, o));
        return r;
    }

    private static JsonObject view(Req q, JsonObject o) {
        String payType = s(o, "payType");
        return obj("id", s(o, "id"), "orderno", s(o, "orderno"), "money", money(n(o, "money")), "goodsName", s(o, "goodsName"),
                "goodsType", s(o, "goodsType"), "num", s(o, "num"), "img", q.img(s(o, "img")),
                "addressName", s(o, "addressName"), "addressPhone", s(o, "addressPhone"), "address", s(o, "address"),
                "sysTime", now(), "createTime", l(o, "createTime"),
                "createDateStr", date(l(o, "createTime"), "yyyy-MM-dd HH:mm:ss"), "payDateStr", l(o, "payTime") > 0 ? date(l(o, "payTime"), "yyyy-MM-dd HH:mm:ss") : null,
                "payTypeStr", "1".equals(payType) ? "微信支付" : "2".equals(payType) ? "支付宝支付" : "3".equals(payType) ? "快捷支付" : "",
                "status", s(o, "status"), "sendStatus", s(o, "sendStatus"), "remark", s(o, "remark"),
                "postid", s(o, "postid"), "wltype", s(o, "wltype"), "wltypeStr", s(o, "wltypeStr"));
    }

    /** Quick pay (LianLian) of a goods order. */
    JsonObject getPayMallOrder(Req q) {
        JsonObject o = payable(q);
        return lianLian(q.user(), s(o, "orderno"), s(o, "goodsName"), n(o, "money"));
    }

    /** Alipay of a goods order. */
    JsonObject getRechargeZFBPay(Req q) {
        JsonObject o = payable(q);
        return alipay(s(o, "orderno"), s(o, "goodsName"), n(o, "money"));
    }

    /** WeChat pay of a goods order. */
    JsonObject getRechargeWXPay(Req q) {
        JsonObject o = payable(q);
        return wxPay(s(o, "orderno"), n(o, "money"));
    }

    private JsonObject payable(Req q) {
        JsonObject user = q.user();
        JsonObject o = d.find("mallOrders", "id", q.p("id"));
        if (o == null || !s(o, "userId").equals(s(user, "id"))) {
            throw fail(404, "订单不存在");
        }
        refreshMall(o);
        if ("2".equals(s(o, "status"))) {
            throw fail(405, "订单已支付");
        } else if (!"0".equals(s(o, "status"))) {
            throw fail(405, "订单已超时，请重新下单");
        }
        return o;
    }

    /** The user's goods orders, newest first; sendStatus picks paid orders in that delivery state. */
    JsonObject getMallAllOrder(Req q) {
        JsonObject user = q.user();
        String send = q.p("sendStatus");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : d.where("mallOrders", "userId", s(user, "id"))) {
            refreshMall(o);
            if (send.isEmpty() || send.equals("-1") || ("2".equals(s(o, "status")) && send.equals(s(o, "sendStatus")))) {
                orders.add(o);
            }
        }
        newestFirst(orders, "createTime");
        JsonArray list = new JsonArray();
        for (JsonObject o : page(orders, q.p("currPage"))) {
            list.add(view(q, o));
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    JsonObject getFreeReceiveOil(Req q) {
        JsonArray data = new JsonArray();
        for (JsonObject g : d.where("goods", "category", "5")) {
            data.add(obj("id", s(g, "id"), "goodsName", s(g, "goodsName"), "stock", (int) n(g, "stock")));
        }
        JsonObject r = ok();
        r.add("rule", d.state.get("freeOilRules"));
        r.add("data", data);
        return r;
    }

    /** The user's default address; none when the user has no address. */
    JsonObject getMallOneAddress(Req q) {
        JsonObject user = q.user();
        JsonObject r = ok();
        for (JsonObject a : d.where("addresses", "userId", s(user, "id"))) {
            if ("1".equals(s(a, "isDefault"))) {
                r.add("hykAddress", address(a));
            }
        }
        return r;
    }

    JsonObject getAddressList(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : d.where("addresses", "userId", s(q.user(), "id"))) {
            list.add(address(a));
        }
        list.sort((a, b) -> s(b, "isDefault").compareTo(s(a, "isDefault")));
        JsonObject r = ok();
        r.add("list", arr(list));
        return r;
    }

    /** A new address; the first one, or one marked so, becomes the default. */
    JsonObject getAddAddress(Req q) {
        JsonObject user = q.user();
        JsonObject a = obj("id", d.nextId("d"), "userId", s(user, "id"));
        fill(q, user, a);
        d.rows("addresses").add(a);
        return obj("code", 200, "msg", "添加成功");
    }

    JsonObject getModifyAddress(Req q) {
        JsonObject user = q.user();
        fill(q, user, own(q, user));
        return obj("code", 200, "msg", "修改成功");
    }

    /** Removes an address; when it was the default, the next one becomes the default. */
    JsonObject getDeleteAddress(Req q) {
        JsonObject user = q.user();
        JsonObject a = own(q, user);
        d.rows("addresses").remove(a);
        List<JsonObject> left = d.where("addresses", "userId", s(user, "id"));
        if ("1".equals(s(a, "isDefault")) && !left.isEmpty()) {
            left.get(0).addProperty("isDefault", "1");
        }
        return obj("code", 200, "msg", "删除成功");
    }

    private JsonObject own(Req q, JsonObject user) {
        JsonObject a = d.find("addresses", "id", q.p("id"));
        if (a == null || !s(a, "userId").equals(s(user, "id"))) {
            throw fail(404, "地址不存在");
        }
        return a;
    }

    private void fill(Req q, JsonObject user, JsonObject a) {
        if (q.p("name").isEmpty()) {
            throw fail(406, "请输入收货人姓名");
        } else if (!isPhone(q.p("phone"))) {
            throw fail(406, "请正确输入手机号码");
        } else if (q.p("address").isEmpty()) {
            throw fail(406, "请输入详细地址");
        }
        List<JsonObject> mine = d.where("addresses", "userId", s(user, "id"));
        mine.remove(a);
        boolean isDefault = "1".equals(q.p("isDefault")) || mine.isEmpty();
        if (isDefault) {
            for (JsonObject other : mine) {
                other.addProperty("isDefault", "0");
            }
        }
        a.addProperty("name", q.p("name"));
        a.addProperty("phone", q.p("phone"));
        a.addProperty("address", q.p("address"));
        a.addProperty("isDefault", isDefault ? "1" : "0");
    }

    private static JsonObject address(JsonObject a) {
        return obj("id", s(a, "id"), "name", s(a, "name"), "phone", s(a, "phone"), "address", s(a, "address"),
                "isDefault", s(a, "isDefault"));
    }

    private JsonObject goods(String id) {
        JsonObject g = d.find("goods", "id", id);
        if (g == null) {
            throw fail(404, "商品不存在");
        }
        return g;
    }
}
