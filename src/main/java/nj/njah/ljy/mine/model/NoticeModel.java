/*
 * Holds the official announcement list; each entry has a title, creation date text and content.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 官方公告列表
 */
public class NoticeModel extends BaseModel {

    private List<NoticeList> list;

    public List<NoticeList> getList() {
        return list;
    }

    public static class NoticeList {
        private String title;
        private String createDateStr;
        /**
         * Content is HTML markup, so a plain text view would show the tags instead of rendering
         * them.
         */
        private String content;//html

        public String getTitle() {
            return title;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public String getContent() {
            return content;
        }
    }
}
