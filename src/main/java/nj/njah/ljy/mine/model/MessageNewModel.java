/*
 * Carries the latest message title and an integer count at the top level, with no nested object.
 */
package nj.njah.ljy.mine.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 最新消息：最新一条消息的标题和未读数量
 */
public class MessageNewModel extends BaseModel {

    private String title;
    private int count;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
