/*
 * Holds one fuel card order's details, with the account balance kept at the top level. The order
 * carries identifiers, string status and type codes, discounts kept as text, several money amounts
 * as doubles and two server timestamps in seconds, and every field is read through a getter.
 */
package nj.njah.ljy.mine.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 油卡订单详情，以及用户当前余额
 */
public class OrderDetailsModel extends BaseModel {

    private HykOrder hykOrder;
    /**
     * Sits beside hykOrder rather than inside it, so callers read it from the outer model.
     */
    private double balance;//账户余额

    public HykOrder getHykOrder() {
        return hykOrder;
    }

    public double getBalance() {
        return balance;
    }

    public static class HykOrder {
        private String id;
        private String orderNo;
        private String goodsName;
        private String cardNo;//加油卡号
        private String goodsType;//"1"即时充值 其他为套餐
        /**
         * Discounts arrive as strings, not numbers, so they must be parsed before any price
         * arithmetic.
         */
        private String discount;//折扣
        private String activityDiscount;//活动折扣
        private String cycel;//周期（月）
        private String createDateStr;
        private String payDateStr;
        private String orderStatus;//"0"~"6"
        private String oilStatus;//"1"已完成
        private String payType;//"1"微信 "2"支付宝 其他为快捷支付
        private double prices;//售价
        private double amt;//充值金额
        private double redpackageAmt;//优惠金额
        /**
         * Money fields are plain doubles, and the class does not check how orderMoney relates to
         * the other amounts.
         */
        private double orderMoney;//订单金额
        private double balancePayment;//余额支付部分
        private double payableMoney;//其他方式支付部分
        /**
         * Because sysTime and createTime share one unit and the server clock, sysTime - createTime
         * gives the order's age; for example, 5,000,600 - 5,000,000 = 600 s, which is ten minutes.
         */
        private long sysTime;//服务器时间（秒）
        private long createTime;//下单时间（秒）

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getDiscount() {
            return discount;
        }

        public String getActivityDiscount() {
            return activityDiscount;
        }

        public String getCycel() {
            return cycel;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public String getPayDateStr() {
            return payDateStr;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOilStatus() {
            return oilStatus;
        }

        public String getPayType() {
            return payType;
        }

        public double getPrices() {
            return prices;
        }

        public double getAmt() {
            return amt;
        }

        public double getRedpackageAmt() {
            return redpackageAmt;
        }

        public double getOrderMoney() {
            return orderMoney;
        }

        public double getBalancePayment() {
            return balancePayment;
        }

        public double getPayableMoney() {
            return payableMoney;
        }

        public long getSysTime() {
            return sysTime;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
