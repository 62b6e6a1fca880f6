/*
 * A single callback that receives plan totals together with the finished and pending entry lists.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.OilPlanModel;

public interface OilPlanView {
    /** 油钱计划用户基本金额以及详细记录 */
    void onOilPlanData(OilPlanModel model);
}
