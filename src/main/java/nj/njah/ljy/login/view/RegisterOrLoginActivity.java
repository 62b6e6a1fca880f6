/*
 * Registers a new phone, or sends a known one on to password login. The get-code button runs
 * checkPhone, and onGetCheckPhone sends the SMS code for a 402 reply or else opens LoginActivity
 * with the phone and closes. The login button runs checkPhoneCode; a 200 in onGetCheckCode
 * triggers goRegister, and onGetRegister stores the token and phone and opens the main screen
 * unless the code is 401 or 403. Each step reads the phone field anew, so whatever the field holds
 * at that moment is what is sent.
 */
package nj.njah.ljy.login.view;

import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.login.impl.RegisterOrLoginView;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.login.presenter.RegisterOrLoginPresenter;
import nj.njah.ljy.widget.ClearEditText;

/**
 * 功能描述：手机号注册或登录. The phone is checked first: a registered phone (200) goes on to the
 * password login, a new one (402) gets the SMS code and registers with code, password and invite
 * code.
 */
public class RegisterOrLoginActivity extends BasePresenterActivity<RegisterOrLoginPresenter> implements RegisterOrLoginView, View.OnClickListener {

    ClearEditText phoneEdt;
    ClearEditText codeEdt;
    ClearEditText pwdEdt;
    ClearEditText recomEdt;
    Button getCodeBtn;
    Button loginBtn;

    @Override
    public RegisterOrLoginPresenter setPresenter() {
        return new RegisterOrLoginPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_register_or_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // The screen is registered as the presenter's view before any click can start a request.
        mPresenter.setRegisterView(this);
        titleManager.setTitleTxt("注册/登录");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        phoneEdt = (ClearEditText) findViewById(R.id.phone_edt);
        codeEdt = (ClearEditText) findViewById(R.id.code_edt);
        pwdEdt = (ClearEditText) findViewById(R.id.pwd_edt);
        recomEdt = (ClearEditText) findViewById(R.id.recom_edt);
        getCodeBtn = (Button) findViewById(R.id.get_code_btn);
        loginBtn = (Button) findViewById(R.id.login_btn);
        getCodeBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // Only the phone, code and password fields are watched; the invite field is left out.
        watchEditText(phoneEdt);
        watchEditText(codeEdt);
        watchEditText(pwdEdt);
    }

    @Override
    protected void onInputEmptyChanged(boolean allNotEmpty) {
        loginBtn.setEnabled(allNotEmpty);
    }

    private String getPhone() {
        return phoneEdt.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        // This check runs before the switch, so both buttons need exactly 11 characters after
        // trimming; "138 0013 8000" has 13 and is refused.
        if (getPhone().length() != 11) {
            ToastManager.showToast(context, "请正确输入手机号码");
            return;
        }
        switch (view.getId()) {
            case R.id.get_code_btn:
                // The code is sent only after the phone proved to be new (onGetCheckPhone).
                mPresenter.checkPhone(context, getPhone());
                break;
            case R.id.login_btn:
                // The code and password checks use the untrimmed text, while goRegister later gets
                // the trimmed password.
                if (StringUtils.isEmpty(codeEdt.getText().toString())) {
                    ToastManager.showToast(context, "请输入短信验证码");
                } else if (StringUtils.isEmpty(pwdEdt.getText().toString())) {
                    ToastManager.showToast(context, "请设置密码");
                } else {
                    mPresenter.checkPhoneCode(context, getPhone(), codeEdt.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onGetCheckPhone(BaseModel baseModel) {
        // Every code other than 402 takes the registered branch below.
        if (baseModel.getCode() == 402) {
            mPresenter.sendCode(context, getPhone(), "1", getCodeBtn);
        } else {
            // 200: the phone is registered already, so it logs in with its password.
            ToastManager.showToast(context, "该手机号已注册，请登录");
            Map<String, Object> map = new HashMap<>();
            map.put("phone", getPhone());
            // The phone goes along under "phone", and this screen closes, so going back does not
            // return here.
            UIManager.switcher(context, map, LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onGetCheckCode(BaseModel baseModel) {
        if (baseModel.getCode() == 200) {
            // The invite code may be empty here, because it is neither watched nor checked.
            mPresenter.goRegister(context, getPhone(), pwdEdt.getText().toString().trim(), recomEdt.getText().toString().trim());
        } else {
            // 202: the code is wrong or expired.
            ToastManager.showToast(context, baseModel.getMsg());
        }
    }

    @Override
    public void onGetRegister(LoginModel loginModel) {
        // Any code other than 401 and 403 counts as success.
        if (loginModel.getCode() == 401) {
            ToastManager.showToast(context, "密码过于简单，应大于8位，包含字母与数字");
        } else if (loginModel.getCode() == 403) {
            ToastManager.showToast(context, "邀请码错误");
        } else {
            // The token and account are stored before switching screens.
            BaseApplication.getInstance().setUserToken(loginModel.getToken());
            BaseApplication.getInstance().setAccount(loginModel.getPhone());
            UIManager.switcher(context, MainActivity.class);
            finish();
        }
    }
}
