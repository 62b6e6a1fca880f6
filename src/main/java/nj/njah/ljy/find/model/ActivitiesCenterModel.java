package nj.njah.ljy.find.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * One page of the activity center. overSign "0" = running, "1" = ended.
 */
public class ActivitiesCenterModel extends BaseModel {

    private List<ActivitiesCenter> list;

    public List<ActivitiesCenter> getList() {
        return list;
    }

    public static class ActivitiesCenter extends FindModel.FindData {
    }
}
