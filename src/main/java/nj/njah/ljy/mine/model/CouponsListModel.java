/*
 * Holds a coupon list response: a count of usable coupons and the coupon entries, each with its
 * amount, spending threshold, scope and status codes from the server, plus one flag set locally.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 优惠券列表
 */
public class CouponsListModel extends BaseModel {

    private int size;//可用优惠券数量
    private List<CouponsListData> couponsListData;

    public int getSize() {
        return size;
    }

    public List<CouponsListData> getCouponsListData() {
        return couponsListData;
    }

    public static class CouponsListData {
        private String id;
        private String title;
        private double money;
        private String goodsName;//限定的套餐名称
        private String redType;//"0"加油套餐 "1"即时充值 "2"无限制
        private double minAmount;//使用门槛
        private String status;//"0"可使用 "1"已使用 "2"已过期
        /**
         * Seconds, not milliseconds: multiply by 1000 before comparing with
         * System.currentTimeMillis(), so 1,000 s becomes 1,000,000 ms.
         */
        private long overTimeStr;//过期时间（秒）
        private boolean usable;//当前订单是否可用（本地）

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getRedType() {
            return redType;
        }

        public double getMinAmount() {
            return minAmount;
        }

        public String getStatus() {
            return status;
        }

        public long getOverTimeStr() {
            return overTimeStr;
        }

        public boolean isUsable() {
            return usable;
        }

        /**
         * This is the only setter in the model, so usable is the one value that code outside the
         * class can change after the object is built.
         */
        public void setUsable(boolean usable) {
            this.usable = usable;
        }
    }
}
