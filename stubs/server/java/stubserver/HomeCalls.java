/*
 * Stands in for the backend's home and find services: opening ad, app version, banners, ticker,
 * recharge options, hot goods, activities, news and oil prices.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeCalls extends Calls {

    HomeCalls(Data d) {
        super(d);
    }

    JsonObject getWelcomeOpenImg(Req q) {
        return ad(q, "openAd");
    }

    JsonObject getHomeAppPopImg(Req q) {
        return ad(q, "popAd");
    }

    private JsonObject ad(Req q, String name) {
        JsonObject ad = d.state.getAsJsonObject(name);
        JsonObject r = ok();
        if (ad != null) {
            r.add("hykAd", obj("title", s(ad, "title"), "appImg", q.img(s(ad, "img")), "url", q.web(s(ad, "page"))));
        }
        return r;
    }

    JsonObject getAppVersion(Req q) {
        JsonObject app = d.state.getAsJsonObject("app");
        JsonObject r = ok();
        r.add("app", obj("version", s(app, "version"), "minVersion", s(app, "minVersion"),
                "url", q.web("apk/" + s(app, "apk")), "msg", s(app, "msg")));
        return r;
    }

    JsonObject getHomeBanner(Req q) {
        JsonObject r = ok();
        r.add("list", banners(q, "home", "bannerImg"));
        return r;
    }

    /** The newest notice and the latest paid recharges of all users. */
    JsonObject getHomeLoop(Req q) {
        List<JsonObject> notices = new ArrayList<>(d.rows("notices"));
        newestFirst(notices, "createTime");
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject o : d.rows("rechargeOrders")) {
            if ("2".equals(s(o, "orderStatus"))) {
                paid.add(o);
            }
        }
        newestFirst(paid, "payTime");
        JsonArray list = new JsonArray();
        for (JsonObject o : paid.subList(0, Math.min(10, paid.size()))) {
            list.add(obj("userPhone", mask(s(d.find("users", "id", s(o, "userId")), "phone")), "goodsId", s(o, "goodsName")));
        }
        JsonObject r = ok();
        if (!notices.isEmpty()) {
            r.add("hykNotice", obj("id", s(notices.get(0), "id"), "title", s(notices.get(0), "title")));
        }
        r.add("list", list);
        return r;
    }

    JsonObject getHomeNewRecharge(Req q) {
        JsonArray list2 = new JsonArray();
        for (JsonObject p : d.rows("packages")) {
            list2.add(pack(p));
        }
        JsonObject r = ok();
        r.add("list2", list2);
        r.addProperty("count", String.valueOf(list2.size()));
        return r;
    }

    /** type "1": the amounts of a direct recharge; "0": the monthly packages. */
    JsonObject getRechargeList(Req q) {
        JsonArray list1 = new JsonArray();
        if ("1".equals(q.p("type"))) {
            for (JsonObject a : d.rows("amounts")) {
                list1.add(obj("id", s(a, "id"), "goodsName", s(a, "val") + "元即时充值", "goodsType", "1", "val", s(a, "val"),
                        "prices", s(a, "prices"), "discountMoney", s(a, "discountMoney"), "label", s(a, "label")));
            }
        } else if ("0".equals(q.p("type"))) {
            for (JsonObject p : d.rows("packages")) {
                list1.add(pack(p));
            }
        } else {
            throw fail(406, "充值类型错误");
        }
        JsonObject r = ok();
        r.add("list1", list1);
        r.addProperty("count", String.valueOf(list1.size()));
        return r;
    }

    private static JsonObject pack(JsonObject p) {
        return obj("id", s(p, "id"), "goodsName", s(p, "goodsName"), "goodsType", "0", "cycle", s(p, "cycle"),
                "discount", s(p, "discount"), "activityDiscount", s(p, "activityDiscount"),
                "adviceMoney1", (int) n(p, "adviceMoney1"), "label", s(p, "label"));
    }

    /** The hot goods. */
    JsonObject getHomeMallList(Req q) {
        JsonArray list = new JsonArray();
        for (JsonObject g : d.where("goods", "ishot", "1")) {
            list.add(cell(q, g));
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    /** The first three activities, running ones first. */
    JsonObject getFindList(Req q) {
        List<JsonObject> all = activities(q);
        JsonObject r = ok();
        r.add("list", arr(all.subList(0, Math.min(3, all.size()))));
        return r;
    }

    JsonObject getActivitiesList(Req q) {
        JsonObject r = ok();
        r.add("list", arr(page(activities(q), q.p("currPage"))));
        return r;
    }

    private List<JsonObject> activities(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : d.rows("activities")) {
            String url = q.web("activity.html?id=" + s(a, "id"));
            list.add(obj("id", s(a, "id"), "wondefulImg", q.img(s(a, "img")), "overSign", l(a, "endTime") < now() ? "1" : "0",
                    "title", s(a, "title"), "url", url, "shareUrl", url, "shareTitle", s(a, "title"),
                    "shareSonTitle", s(a, "subTitle"), "shareImg", q.img(s(a, "img"))));
        }
        list.sort((a, b) -> s(a, "overSign").compareTo(s(b, "overSign")));
        return list;
    }

    JsonObject getAllNews(Req q) {
        List<JsonObject> news = new ArrayList<>(d.rows("news"));
        newestFirst(news, "createTime");
        JsonArray list = new JsonArray();
        for (JsonObject w : page(news, q.p("currPage"))) {
            list.add(obj("id", s(w, "id"), "ico", q.img(s(w, "ico")), "title", s(w, "title"), "content", s(w, "content"),
                    "createDateStr", date(l(w, "createTime"), "yyyy-MM-dd")));
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    /** Today's prices of a province, by its short name ("江苏") or a longer form ("江苏省"). */
    JsonObject getOilPrice(Req q) {
        String prov = q.p("prov");
        if (prov.isEmpty()) {
            throw fail(406, "请选择省份");
        }
        for (JsonObject p : d.rows("provinces")) {
            if (prov.startsWith(s(p, "city"))) {
                JsonObject r = ok();
                r.add("hykOilPrice", obj("city", s(p, "city"), "h0", s(p, "h0"), "h92", s(p, "h92"),
                        "h95", s(p, "h95"), "h98", s(p, "h98")));
                return r;
            }
        }
        throw fail(404, "暂无该地区油价");
    }
}
