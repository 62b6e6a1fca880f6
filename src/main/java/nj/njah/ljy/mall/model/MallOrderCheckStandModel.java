/*
 * Models one mall order reply, used both by the checkout and by the order list, where each
 * MallOrder is a row. Nearly every field is a string, including money and num, so they are shown
 * as text without arithmetic. The order list adapter turns status and sendStatus into a label and
 * uses goodsType to pick which details screen to open.
 */
package nj.njah.ljy.mall.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * One mall order as the checkout and the order details show it. sysTime and createTime are in
 * seconds.
 */
public class MallOrderCheckStandModel extends BaseModel {

    private MallOrder mallOrder;

    public MallOrder getMallOrder() {
        return mallOrder;
    }

    public static class MallOrder {
        private String id;//订单id
        private String goodsType;//"1"实物商品 其他为虚拟商品
        private String orderno;
        /**
         * Kept as text; the list row shows it as "￥" + money, e.g. "12.50" gives "￥12.50".
         */
        private String money;
        private String goodsName;
        /**
         * Kept as text; the list row shows "x" + num, e.g. "2" gives "x2".
         */
        private String num;
        private String img;
        private String addressName;
        private String addressPhone;
        private String address;
        /**
         * Seconds, like createTime; multiply by 1000L before handing either to java.util.Date,
         * e.g. 1000 s becomes 1,000,000 ms.
         */
        private long sysTime;
        private long createTime;
        private String createDateStr;
        private String payDateStr;
        private String payTypeStr;
        /**
         * As read by the list adapter: "0" awaiting payment, "1" paying, "2" paid, "3" timed out,
         * "4" invalid; any other value shows "--".
         */
        private String status;
        /**
         * Only read when status is "2": "0" awaiting shipment, "1" shipped, "2" completed;
         * anything else shows plain paid.
         */
        private String sendStatus;
        private String remark;
        private String postid;
        private String wltype;
        private String wltypeStr;

        public String getId() {
            return id;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getMoney() {
            return money;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getNum() {
            return num;
        }

        public String getImg() {
            return img;
        }

        public String getAddressName() {
            return addressName;
        }

        public String getAddressPhone() {
            return addressPhone;
        }

        public String getAddress() {
            return address;
        }

        public long getSysTime() {
            return sysTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public String getPayDateStr() {
            return payDateStr;
        }

        public String getPayTypeStr() {
            return payTypeStr;
        }

        public String getStatus() {
            return status;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public String getRemark() {
            return remark;
        }

        public String getPostid() {
            return postid;
        }

        public String getWltype() {
            return wltype;
        }

        public String getWltypeStr() {
            return wltypeStr;
        }
    }
}
