/*
 * Callbacks that receive the card list as a MineModel, plus a delete notification that carries no
 * argument.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.MineModel;

public interface OilManagerView {

    /** 获取油卡列表 */
    void onGetOilData(MineModel model);

    /** 删除油卡*/
    void onDeleteOilCard();
}
