/*
 * A single callback that receives the notice model for display.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.NoticeModel;

public interface NoticeView {

    /** 我的通知 */
    void onGetNoticeData(NoticeModel model);
}
