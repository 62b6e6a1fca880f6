package nj.njah.ljy.login.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Reply of login and register: the login token and the account phone.
 */
public class LoginModel extends BaseModel {

    private String token;
    private String phone;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}
