package nj.njah.ljy.home.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Reply of a created recharge order (direct or package).
 */
public class RechargeOrderModel extends BaseModel {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
