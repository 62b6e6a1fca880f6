/*
 * Runs the login screen: checks the phone number and password, asks the presenter to log in, and
 * when the presenter returns the login data, stores the token and phone on the application and
 * opens the main screen. The title bar offers registration. The forgot-password link passes the
 * current phone number to ForgetPwdActivity. The user-protocol link opens a web page. A "phone"
 * intent extra, as sent after a password reset, pre-fills the phone field.
 */
package nj.njah.ljy.login.view;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.ServiceConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.AppUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.impl.LoginView;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.login.presenter.LoginPresenter;
import nj.njah.ljy.widget.ClearEditText;

/**
 * 功能描述：登录
 */

public class LoginActivity extends BasePresenterActivity<LoginPresenter> implements LoginView, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.tv_user_protocol)
    TextView tv_user_protocol;
    @Bind(R.id.phone_edt)
    ClearEditText phoneEdt;
    @Bind(R.id.pwd_edt)
    ClearEditText pwdEdt;
    @Bind(R.id.pwd_check_box)
    CheckBox pwdCheckBox;

    @Override
    public LoginPresenter setPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity as the presenter's callback, which is how onGetLoginData
        // receives the result.
        mPresenter.setLoginView(this);
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleManager.setRightColorTxt(R.color.home_check);
        // The right-hand title button opens registration and finishes this screen.
        titleManager.setRightLayout("注册", 0, new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {
                UIManager.switcher(context, RegisterActivity.class);
                finish();
            }
        });
        pwdCheckBox.setOnCheckedChangeListener(this);
        // Both phone and password are watched here, so the login button stays disabled until the
        // base class reports that both have content.
        watchEditText(phoneEdt);
        watchEditText(pwdEdt);
        // The phone field is filled only when the extra is present; otherwise whatever the field
        // already holds is kept.
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            phoneEdt.setText(phone);
        }
    }

    @Override
    protected void onInputEmptyChanged(boolean allNotEmpty) {
        loginBtn.setEnabled(allNotEmpty);
    }

    @OnClick({R.id.login_btn, R.id.forget_pwd_tv, R.id.tv_user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // A phone number is accepted only if its trimmed text is non-empty and its raw
                // text is exactly 11 characters long.
                if (!StringUtils.isEmpty(phoneEdt.getText().toString().trim()) &&
                        phoneEdt.getText().toString().length() == 11) {
                    // A password made only of spaces counts as empty after trim; otherwise the
                    // trimmed password is sent.
                    if (StringUtils.isEmpty(pwdEdt.getText().toString().trim())) {
                        ToastManager.showToast(context, "请正确输入登录密码");
                    } else {
                        mPresenter.goLogin(context, phoneEdt.getText().toString().trim(),
                                pwdEdt.getText().toString().trim());
                    }
                } else {
                    ToastManager.showToast(context, "请正确输入手机号码");
                }
                break;
            case R.id.forget_pwd_tv:
                // The forgot-password link also needs a valid phone number. It opens
                // ForgetPwdActivity with that number under "phone", and this screen is not
                // finished.
                if (!StringUtils.isEmpty(phoneEdt.getText().toString().trim()) &&
                        phoneEdt.getText().toString().length() == 11) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", phoneEdt.getText().toString().trim());
                    UIManager.switcher(context, map, ForgetPwdActivity.class);
                } else {
                    ToastManager.showToast(context, "请正确输入手机号码");
                }


                break;
            case R.id.tv_user_protocol: /**  用户协议 **/
                Map<String, Object> maps = new HashMap<>();
                maps.put("title", "用户协议");
                // The page address is the configured root URL followed by "/web/us.html". It is
                // passed with its title under the keys "htmlUrl" and "title".
                maps.put("htmlUrl", ServiceConfig.getRootUrl() + "/web/us.html");
                UIManager.switcher(context, maps, HtmlWebActivity.class);
                break;
        }
    }

    /**
     * A checked box shows the password as plain text and an unchecked box masks it. The cursor is
     * then moved to the end of the text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            pwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        pwdEdt.setSelection(pwdEdt.getText().length());
    }

    /**
     * Hides the keyboard, stores the token and phone on the application singleton before opening
     * the main screen, then finishes so Back does not return to login.
     */
    @Override
    public void onGetLoginData(LoginModel loginModel) {
        AppUtils.hintKbTwo(context);
        BaseApplication.getInstance().setUserToken(loginModel.getToken());
        BaseApplication.getInstance().setAccount(loginModel.getPhone());
        UIManager.switcher(context, MainActivity.class);
        finish();
    }
}
