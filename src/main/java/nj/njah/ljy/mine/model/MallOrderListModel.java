/*
 * Holds the list of mall orders, reusing the mall checkout model's order type as its item, read
 * through one getter.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;

/**
 * 商城订单列表
 */
public class MallOrderListModel extends BaseModel {

    private List<MallOrderCheckStandModel.MallOrder> list;

    public List<MallOrderCheckStandModel.MallOrder> getList() {
        return list;
    }
}
