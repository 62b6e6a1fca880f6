/*
 * A single callback that delivers app version information to the settings screen.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.AppSettingModel;

public interface AppSettingView {

    /** app设置 -->版本更新*/
    void onGetAppVersion(AppSettingModel model);
}
