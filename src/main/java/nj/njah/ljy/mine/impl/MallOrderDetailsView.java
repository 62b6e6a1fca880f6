/*
 * Callbacks for the mall order details screen: the order data, a network failure signal, and a
 * flag for whether loading succeeded.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mall.model.MallOrderCheckStandModel;

public interface MallOrderDetailsView {

    /** 订单详情的数据 */
    void onMallOrderDetailsData(MallOrderCheckStandModel model);

    /** 网络异常 */
    void onNetLoadingFail();

    /** 数据加载 */
    void onGetDataLoading(boolean isSuccess);


}
