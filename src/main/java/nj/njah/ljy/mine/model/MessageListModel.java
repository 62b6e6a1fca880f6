/*
 * Holds a list of user messages, each with id, title, creation date text, content and a read-state
 * code, all kept as strings and read only through getters.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 消息列表
 */
public class MessageListModel extends BaseModel {

    private List<MessageList> list;

    public List<MessageList> getList() {
        return list;
    }

    public static class MessageList {
        private String id;
        private String title;
        /**
         * The date is already formatted text from the response; this class does no date parsing.
         */
        private String createDateStr;
        private String content;
        private String messStatus;//"0"未读 "1"已读

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public String getContent() {
            return content;
        }

        public String getMessStatus() {
            return messStatus;
        }
    }
}
