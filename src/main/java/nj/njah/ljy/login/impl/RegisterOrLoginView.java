/*
 * Callbacks RegisterOrLoginPresenter uses for registration, phone-check and code-check replies,
 * including some non-200 codes that implementers must tell apart.
 */
package nj.njah.ljy.login.impl;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.login.model.LoginModel;

public interface RegisterOrLoginView {
    void onGetRegister(LoginModel loginModel);

    void onGetCheckPhone(BaseModel baseModel);

    void onGetCheckCode(BaseModel baseModel);
}
