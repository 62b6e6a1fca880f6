/*
 * Holds the newest announcement as a nested object carrying only a title, read through
 * getHykNotice and then getTitle.
 */
package nj.njah.ljy.mine.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 消息中心 最新公告
 */
public class MessageCenterModel extends BaseModel {

    private HykNotice hykNotice;

    public HykNotice getHykNotice() {
        return hykNotice;
    }

    public static class HykNotice {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
