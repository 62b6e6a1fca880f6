/*
 * Callback through which ForgetPwdPresenter hands back a password-reset reply whose code is 200.
 */
package nj.njah.ljy.login.impl;

import nj.njah.ljy.common.base.BaseModel;

public interface ForgetPwdView {
    void onGetForgetPwd(BaseModel baseModel);
}
