/*
 * Callbacks a screen implements to receive account data and the add-card result.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.mine.model.MineModel;

public interface AddOilCardView {

    /** 加载我的数据 */
    void onGetMineData(MineModel model);

    /** 添加油卡 */
    void onGetAddOilCard(BaseModel model);

}
