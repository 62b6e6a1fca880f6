/*
 * Callbacks RegisterPresenter uses to deliver registration replies and successful code checks.
 */
package nj.njah.ljy.login.impl;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.login.model.LoginModel;

public interface RegisterView {
    void onGetRegister(LoginModel loginModel);

    void onGetCheckCode(BaseModel baseModel);
}
