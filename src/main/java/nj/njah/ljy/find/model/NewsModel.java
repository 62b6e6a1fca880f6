/*
 * Holds a list of news items, each with an id, icon, title, content and a creation date already
 * formatted as a string. No field is parsed or checked here, and unset fields stay null.
 */
package nj.njah.ljy.find.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Industry news list. content is an HTML summary.
 */
public class NewsModel extends BaseModel {

    private List<News> list;

    public List<News> getList() {
        return list;
    }

    public static class News {
        private String id;
        private String ico;
        private String title;
        private String content;
        private String createDateStr;

        public String getId() {
            return id;
        }

        public String getIco() {
            return ico;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }
    }
}
