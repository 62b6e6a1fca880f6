/*
 * Callback for receiving a parsed login reply as a LoginModel.
 */
package nj.njah.ljy.login.impl;

import nj.njah.ljy.login.model.LoginModel;

public interface LoginView {

    void onGetLoginData(LoginModel loginModel);
}
