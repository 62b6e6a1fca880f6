/*
 * Holds a list of fuel card orders for display: order number, image, type and status codes, card
 * number and amount. This is a lighter set of fields than the detail model.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 油卡订单列表
 */
public class OrderListModel extends BaseModel {

    private List<OrderList> list;

    public List<OrderList> getList() {
        return list;
    }

    public static class OrderList {
        private String orderNo;
        private String goodsImg;
        private String goodsType;//"0"套餐充值 其他为即时充值
        private String goodsName;
        private String cardNo;
        private double amt;
        /**
         * The status fields use the same names as OrderDetailsModel's order, so a list row and its
         * detail screen read them the same way.
         */
        private String orderStatus;//"0"~"6"
        private String oilStatus;//"1"已完成

        public String getOrderNo() {
            return orderNo;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public double getAmt() {
            return amt;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOilStatus() {
            return oilStatus;
        }
    }
}
