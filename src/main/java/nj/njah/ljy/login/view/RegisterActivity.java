/*
 * Runs phone-number registration in two server steps: the SMS code is checked first, and only a
 * non-null reply to that check triggers the actual register call. onViewClicked validates the
 * phone, password and an image captcha locally before asking the presenter to send an SMS code or
 * check it. The presenter answers through onGetCheckCode and onGetRegister. realCode holds the
 * lowercased captcha text and is refreshed wherever a new captcha image is drawn. A successful
 * registration stores the token and phone and moves to MainActivity.
 */
package nj.njah.ljy.login.view;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.ImageCodeUtils;
import nj.njah.ljy.common.utils.SpUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.login.impl.RegisterView;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.login.presenter.RegisterPresenter;
import nj.njah.ljy.widget.ClearEditText;

/**
 * 注册
 */
public class RegisterActivity extends BasePresenterActivity<RegisterPresenter> implements RegisterView, CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.phone_edt)
    ClearEditText phoneEdt;
    @Bind(R.id.code_edt)
    ClearEditText codeEdt;
    @Bind(R.id.pwd_edt)
    ClearEditText pwdEdt;
    @Bind(R.id.pwd_check_box)
    CheckBox pwdCheckBox;
    @Bind(R.id.recom_edt)
    ClearEditText recomEdt;
    @Bind(R.id.img_edt)
    ClearEditText imgEdt;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.get_code_btn)
    Button getCodeBtn;
    @Bind(R.id.code_img)
    ImageView codeImg;
    /**
     * Lowercased text of the captcha on screen; input is lowercased before comparing, so the match
     * ignores case.
     */
    private String realCode;

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setRegisterView(this);
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        // finish keeps the register screen from staying under the login screen on the back stack.
        titleManager.setRightLayout("登录", 0, new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {

                UIManager.switcher(context, LoginActivity.class);
                finish();
            }
        });

        pwdCheckBox.setOnCheckedChangeListener(this);
        // Only the SMS code and password fields are watched, so they alone drive
        // onInputEmptyChanged.
        watchEditText(codeEdt);
        watchEditText(pwdEdt);
        codeImg.setImageBitmap(ImageCodeUtils.getInstance().createBitmap());
        realCode = ImageCodeUtils.getInstance().getCode().toLowerCase();
    }

    @Override
    protected void onInputEmptyChanged(boolean allNotEmpty) {
        // The register button is enabled only while the base class reports every watched field
        // non-empty.
        loginBtn.setEnabled(allNotEmpty);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenter setPresenter() {
        return new RegisterPresenter(this);
    }


    @OnClick({R.id.get_code_btn, R.id.login_btn, R.id.code_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_btn:
                // The phone must be non-blank after trim and exactly 11 characters untrimmed, so
                // an 11-digit number followed by a space, 12 long, is rejected.
                if (!StringUtils.isEmpty(phoneEdt.getText().toString().trim()) && phoneEdt.getText().toString().length() == 11) {
                    if (StringUtils.isEmpty(pwdEdt.getText().toString())) {
                        ToastManager.showToast(context, "请设置密码");
                    } else {
                        String InputImgCode = imgEdt.getText().toString().toLowerCase();

                        if (InputImgCode.equals(realCode)) {
                            mPresenter.sendCode(context, phoneEdt.getText().toString().trim(), "1", getCodeBtn);
                        } else {
                            // A wrong captcha draws a new image and resets realCode, so the user
                            // must enter the new one.
                            ToastManager.showToast(context, "图片验证码输入错误");
                            codeImg.setImageBitmap(ImageCodeUtils.getInstance().createBitmap());
                            realCode = ImageCodeUtils.getInstance().getCode().toLowerCase();
                        }
                    }

                } else {
                    ToastManager.showToast(context, "请正确输入手机号码");
                }

                break;
            case R.id.login_btn:
                if (!StringUtils.isEmpty(phoneEdt.getText().toString().trim()) && phoneEdt.getText().toString().length() == 11) {
                    if (StringUtils.isEmpty(pwdEdt.getText().toString())) {
                        ToastManager.showToast(context, "请设置密码");
                    } else {
                        String InputImgCode = imgEdt.getText().toString().toLowerCase();

                        if (InputImgCode.equals(realCode)) {
                            if (!StringUtils.isEmpty(codeEdt.getText().toString())) {

                                // Only checks the SMS code here; registration itself waits for the
                                // reply in onGetCheckCode.
                                mPresenter.checkPhoneCode(context, phoneEdt.getText().toString(), codeEdt.getText().toString());
                            } else {
                                ToastManager.showToast(context, "请输入短信验证码");

                            }

                        } else {
                            ToastManager.showToast(context, "图片验证码输入错误");
                            codeImg.setImageBitmap(ImageCodeUtils.getInstance().createBitmap());
                            realCode = ImageCodeUtils.getInstance().getCode().toLowerCase();

                        }
                    }


                } else {
                    ToastManager.showToast(context, "请正确输入手机号码");
                }

                break;
            case R.id.code_img:
                codeImg.setImageBitmap(ImageCodeUtils.getInstance().createBitmap());
                realCode = ImageCodeUtils.getInstance().getCode().toLowerCase();
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            pwdEdt.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            pwdEdt.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        pwdEdt.setSelection(pwdEdt.getText().length());
    }

    /**
     * 401 and 403 map to the messages below. Any other code counts as success: the token is stored
     * through setUserToken and the phone under "account".
     */
    @Override
    public void onGetRegister(LoginModel loginModel) {

        if (loginModel.getCode() == 401) {
            ToastManager.showToast(context, "密码过于简单，应大于8位，包含字母与数字");
        } else if (loginModel.getCode() == 403) {
            ToastManager.showToast(context, "邀请码错误");
        } else {
            BaseApplication.getInstance().setUserToken(loginModel.getToken());

            SpUtils.put(context, "account", loginModel.getPhone());
            // finish removes the register screen so going back from MainActivity does not return
            // here.
            UIManager.switcher(context, MainActivity.class);
            finish();
        }
    }

    @Override
    public void onGetCheckCode(BaseModel rsp) {
        // A null response stops the flow. The fields are read again at this point; the password and
        // the invite code are trimmed.
        if (rsp != null) {
            mPresenter.goRegister(context, phoneEdt.getText().toString(), pwdEdt.getText().toString().trim(), recomEdt.getText().toString().trim());
        }
    }
}
