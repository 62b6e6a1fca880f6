/*
 * Callbacks that receive a further page of messages and the BaseModel result of a message update.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.mine.model.MessageListModel;

public interface MessageListView {

    /** 加载更多的消息 */
    void onGetMessageData(MessageListModel model);

    /** 更新信息 */
    void onGetUpdateMessage(BaseModel model);
}
