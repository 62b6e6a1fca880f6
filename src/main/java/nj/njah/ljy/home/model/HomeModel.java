/*
 * Reply model for the recharge offer lists, shared by the home recharge request and
 * RechargePresenter's list request: two lists of HomeRecharge items and a count, on top of the
 * code and message from BaseModel. Every item value except adviceMoney1 stays a string, so any
 * arithmetic or formatting happens in the code that reads them.
 */
package nj.njah.ljy.home.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

public class HomeModel extends BaseModel {

    /**
     * Both lists are public and also have accessors, so they can be read or replaced either way;
     * each stays null until it is set.
     */
    public List<HomeRecharge> list1;
    public List<HomeRecharge> list2;
    /**
     * Held as text; nothing here parses or checks it.
     */
    private String count;


    public List<HomeRecharge> getList1() {
        return list1;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList1(List<HomeRecharge> list1) {
        this.list1 = list1;
    }

    public List<HomeRecharge> getList2() {
        return list2;
    }

    public void setList2(List<HomeRecharge> list2) {
        this.list2 = list2;
    }

    /**
     * Static, so an item can be created without an enclosing HomeModel.
     */
    public static class HomeRecharge {

        private String id;
        /**
         * The one numeric field: it reads 0 when never set, while the string fields read null.
         */
        private int adviceMoney1;
        private String goodsName;
        private String discount;
        private String activityDiscount;
        private String cycle;
        private String val;
        private String prices;
        private String discountMoney;
        private String goodsType;
        private String label;


        /**
         * This is the only constructor, so the class has no no-argument constructor; every other
         * field keeps its default until a setter runs.
         */
        public HomeRecharge(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getActivityDiscount() {
            return activityDiscount;
        }

        public void setActivityDiscount(String activityDiscount) {
            this.activityDiscount = activityDiscount;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getPrices() {
            return prices;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }


        public int getAdviceMoney1() {
            return adviceMoney1;
        }

        public void setAdviceMoney1(int adviceMoney1) {
            this.adviceMoney1 = adviceMoney1;
        }
    }
}
