/*
 * Stands in for the backend's web pages that the app opens in its web screens (UrlConfig pages,
 * user agreement, news, notices, activities, parcel tracking): a plain page each, a title and a line.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

final class Pages {

    private Pages() {
    }

    static String page(Data d, String page, Map<String, String> q, String base) throws IOException {
        String id = q.getOrDefault("id", "");
        switch (page) {
            case "consult.html":
                return item(d.find("news", "id", id));
            case "notice.html":
                return item(d.find("notices", "id", id));
            case "consultList.html":
                return list("行业资讯", d, "news", base + "/web/consult.html?id=");
            case "noticeList.html":
                return list("官方公告", d, "notices", base + "/web/notice.html?id=");
            case "activity.html": {
                JsonObject a = d.find("activities", "id", id);
                return a == null ? null : html(Calls.s(a, "title"), escape(Calls.s(a, "subTitle")) + "<p>"
                        + (Calls.l(a, "endTime") < Calls.now() ? "活动已结束" : "活动截止：" + Calls.date(Calls.l(a, "endTime"), "yyyy-MM-dd")) + "</p>");
            }
            case "courierInfo.html": {
                JsonObject o = d.find("mallOrders", "orderno", q.getOrDefault("orderno", ""));
                if (o == null) {
                    return null;
                }
                String company = URLDecoder.decode(q.getOrDefault("typeStr", ""), "UTF-8");
                return html("物流信息", escape(company) + " 运单号：" + escape(id) + "<p>"
                        + ("2".equals(Calls.s(o, "sendStatus")) ? "已签收" : "运输中") + "</p>");
            }
            default:
                JsonArray fixed = d.state.getAsJsonObject("pages").getAsJsonArray(page);
                return fixed == null ? null : html(fixed.get(0).getAsString(), escape(fixed.get(1).getAsString()));
        }
    }

    private static String item(JsonObject o) {
        return o == null ? null : html(Calls.s(o, "title"), Calls.date(Calls.l(o, "createTime"), "yyyy-MM-dd") + Calls.s(o, "content"));
    }

    private static String list(String title, Data d, String table, String link) {
        StringBuilder body = new StringBuilder();
        for (JsonObject o : d.rows(table)) {
            body.append("<p><a href=\"").append(link).append(Calls.s(o, "id")).append("\">")
                    .append(escape(Calls.s(o, "title"))).append("</a></p>");
        }
        return html(title, body.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
