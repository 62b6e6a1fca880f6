package nj.njah.ljy.home.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.mine.model.OilPlanData;

/**
 * Fuel plan of a package: one entry per month with its recharge date and amount.
 */
public class DialogOilPlanTime extends BaseModel {

    private List<OilPlanData> hykOrder;

    public List<OilPlanData> getHykOrder() {
        return hykOrder;
    }
}
