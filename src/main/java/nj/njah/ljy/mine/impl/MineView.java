/*
 * Callbacks for the account overview screen: account data, the newest message, a network failure
 * signal and a flag for whether loading succeeded.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.MessageNewModel;
import nj.njah.ljy.mine.model.MineModel;

public interface MineView {

    /** 加载我的数据 */
    void onGetMineData(MineModel model);

    /** 加载最新的消息 */
    void onGetNewMessage(MessageNewModel model);

    /** 网络加载异常*/
    void onNetLoadingFail();

    /** 数据加载 */
    void onGetDataLoading(boolean isSuccess);
}
