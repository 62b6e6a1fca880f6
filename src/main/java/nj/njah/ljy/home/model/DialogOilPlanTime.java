package nj.njah.ljy.home.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Fuel plan of a package: one entry per month with its recharge date and amount.
 */
public class DialogOilPlanTime extends BaseModel {

    private List<HykOrder> hykOrder;

    public List<HykOrder> getHykOrder() {
        return hykOrder;
    }

    public static class HykOrder {
        private String time;
        private double money;

        public String getTime() {
            return time;
        }

        public double getMoney() {
            return money;
        }
    }
}
