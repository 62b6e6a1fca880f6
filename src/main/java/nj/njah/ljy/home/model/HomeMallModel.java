package nj.njah.ljy.home.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.mall.model.MallModel;

/**
 * A flat list of goods (home mall grid and one mall category), in the goods shape of the mall list.
 */
public class HomeMallModel extends BaseModel {

    private List<MallModel.Mall.MallData> list;

    public List<MallModel.Mall.MallData> getList() {
        return list;
    }
}
