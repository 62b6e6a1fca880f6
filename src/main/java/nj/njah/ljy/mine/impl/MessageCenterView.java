/*
 * Callbacks for the message center, delivering the message list and, separately, the newest
 * message.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.MessageCenterModel;
import nj.njah.ljy.mine.model.MessageNewModel;

public interface MessageCenterView {

    /** 消息列表 */
    void onGetMessageCenterData(MessageCenterModel model);

    /** 加载最新消息*/
    void onGetNewMessage(MessageNewModel model);

}
