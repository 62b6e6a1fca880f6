/*
 * Plan response that holds two lists of OilPlanData, the finished plans and the pending ones. Each
 * list is paired with its own money total. The totals are stored values rather than sums computed
 * from the lists, and every member is set and read only through plain accessors.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

public class OilPlanModel extends BaseModel {
    /**
     * Public and also exposed through getters and setters. Both lists start null until assigned.
     */
    public List<OilPlanData> endList;//完结的计划
    /**
     * A primitive double that is 0.0 when never set, and nothing here keeps it equal to the sum of
     * endList.
     */
    private double endMoney;//完结的金额
    public List<OilPlanData> readyList;//预计划
    /**
     * Like endMoney, it is independent of readyList and defaults to 0.0.
     */
    private double readyMoney;//预计划金额

    public List<OilPlanData> getEndList() {
        return endList;
    }

    public void setEndList(List<OilPlanData> endList) {
        this.endList = endList;
    }

    public List<OilPlanData> getReadyList() {
        return readyList;
    }

    public void setReadyList(List<OilPlanData> readyList) {
        this.readyList = readyList;
    }

    public double getEndMoney() {
        return endMoney;
    }

    public void setEndMoney(double endMoney) {
        this.endMoney = endMoney;
    }

    public double getReadyMoney() {
        return readyMoney;
    }

    public void setReadyMoney(double readyMoney) {
        this.readyMoney = readyMoney;
    }
}
