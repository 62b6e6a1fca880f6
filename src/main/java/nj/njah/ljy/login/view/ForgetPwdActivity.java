/*
 * Runs the forgot-password screen: the user enters a phone number, asks the presenter to send an
 * SMS code, then submits the code and a new password. A phone number passed in the "phone" intent
 * extra is pre-filled. A check box switches the password field between masked and plain text. When
 * the presenter reports a result with code 200, the screen opens the login screen with the phone
 * number and finishes. initView must register this activity with the presenter, or onGetForgetPwd
 * is never called.
 */
package nj.njah.ljy.login.view;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.login.impl.ForgetPwdView;
import nj.njah.ljy.login.presenter.ForgetPwdPresenter;
import nj.njah.ljy.widget.ClearEditText;

/**
 * 功能描述：忘记密码
 */

public class ForgetPwdActivity extends BasePresenterActivity<ForgetPwdPresenter> implements ForgetPwdView, CompoundButton.OnCheckedChangeListener{
    @Bind(R.id.phone_edt)
    ClearEditText phoneEdt;
    @Bind(R.id.code_edt)
    ClearEditText codeEdt;
    @Bind(R.id.get_code_btn)
    Button getCodeBtn;
    @Bind(R.id.pwd_edt)
    ClearEditText pwdEdt;
    @Bind(R.id.pwd_check_box)
    CheckBox pwdCheckBox;
    @Bind(R.id.login_btn)
    Button loginBtn;

    /**
     * Builds the presenter that the code below uses as mPresenter.
     */
    @Override
    public ForgetPwdPresenter setPresenter() {
        return new ForgetPwdPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity as the presenter's callback, which is how onGetForgetPwd
        // receives the server reply.
        mPresenter.setForgetPwdView(this);
        titleManager.setLeftLayout(0,R.mipmap.back_left_img);
        titleManager.setRightColorTxt(R.color.home_check);
        // The right-hand title button opens the login screen and finishes this one, so Back does
        // not return here.
        titleManager.setRightLayout("登录", 0, new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {
                UIManager.switcher(context,LoginActivity.class);
                finish();
            }
        });

        // Pre-fills the phone number and moves the cursor to its end, so the user can keep typing
        // or deleting from there.
        Intent intent = getIntent();
        if (intent != null) {
            String phone = intent.getStringExtra("phone");
            phoneEdt.setText(phone);
            phoneEdt.setSelection(phoneEdt.getText().length());
        }

        pwdCheckBox.setOnCheckedChangeListener(this);

        // Only the code and password fields are passed to the base class's empty-input watcher;
        // the phone field is not.
        watchEditText(codeEdt);
        watchEditText(pwdEdt);
    }

    /**
     * The login button is enabled only while the base class reports that every watched field has
     * content.
     */
    @Override
    protected void onInputEmptyChanged(boolean allNotEmpty) {
        loginBtn.setEnabled(allNotEmpty);
    }

    @OnClick({R.id.get_code_btn, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_btn:
                // A phone number is accepted only if its trimmed text is non-empty and its raw
                // text is exactly 11 characters long. The trimmed text is what gets sent.
                if (!StringUtils.isEmpty(phoneEdt.getText().toString().trim()) &&
                        phoneEdt.getText().toString().length() == 11) {
                    // The code button itself is passed to the presenter along with the context and
                    // the phone number.
                    mPresenter.sendCode(context, phoneEdt.getText().toString().trim(), "2", getCodeBtn);
                } else {
                    ToastManager.showToast(context, "请正确输入手机号码");
                }
                break;
            // The checks run in order: phone, then SMS code, then new password. The first failing
            // check shows its toast and stops the submit.
            case R.id.login_btn:
                if (!StringUtils.isEmpty(phoneEdt.getText().toString().trim()) &&
                        phoneEdt.getText().toString().length() == 11) {
                    if (StringUtils.isEmpty(codeEdt.getText().toString())) {
                        ToastManager.showToast(context, "请输入短信验证码");
                    }else{
                        if (StringUtils.isEmpty(pwdEdt.getText().toString())) {
                            ToastManager.showToast(context, "请设置新密码");
                        }else{
                            // Arguments go in the order phone, password, code. The phone and
                            // password are trimmed, but the code is sent exactly as typed.
                            mPresenter.getSetLoginPwd(context,phoneEdt.getText().toString().trim(),
                                    pwdEdt.getText().toString().trim(), codeEdt.getText().toString());
                        }
                    }
                } else {
                    ToastManager.showToast(context, "请正确输入手机号码");
                }
                break;
        }
    }

    /**
     * A checked box shows the password as plain text and an unchecked box masks it. The cursor is
     * then moved back to the end of the text.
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
     * Only code 200 has any effect; any other code leaves the screen as it is.
     */
    @Override
    public void onGetForgetPwd(BaseModel bean) {
        if(bean.getCode() == 200){
            ToastManager.showToast(context,"设置新密码成功，请重新登录");

            Map<String,Object> map = new HashMap<>();
            // The phone number is stored under "phone", the same key LoginActivity reads from its
            // intent, so the login form opens pre-filled.
            map.put("phone",phoneEdt.getText().toString().trim());
            UIManager.switcher(context,map,LoginActivity.class);
            finish();
        }
    }
}
