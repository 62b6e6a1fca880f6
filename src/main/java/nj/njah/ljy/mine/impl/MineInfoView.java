/*
 * Callbacks that receive personal profile data and the BaseModel result of updating that profile.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.mine.model.MineInfoModel;

public interface MineInfoView {

    /** 个人信息 */
    void onGetMineInfo(MineInfoModel model);

    /**  修改个人信息*/
    void onGetUpdateMineInfo(BaseModel model);
}
