/*
 * Binds the forgot-password screen's six views from the layout into the activity's fields, and
 * sends clicks on its two buttons to the activity's onViewClicked. bind finds each view by id and
 * casts it to the field's type. ButterKnife's finder uses the quoted description in its error when
 * a required view is missing. unbind clears the same six fields.
 */
package nj.njah.ljy.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;
import nj.njah.ljy.widget.ClearEditText;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
        target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
        view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
        target.codeEdt = finder.castView(view, R.id.code_edt, "field 'codeEdt'");
        // The view found here is used twice: it is cast into getCodeBtn, and it also gets the
        // click listener below.
        view = finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onViewClicked'");
        target.getCodeBtn = finder.castView(view, R.id.get_code_btn, "field 'getCodeBtn'");
        // DebouncingOnClickListener filters rapid repeated taps, so the handler does not run twice
        // for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pwd_edt, "field 'pwdEdt'");
        target.pwdEdt = finder.castView(view, R.id.pwd_edt, "field 'pwdEdt'");
        view = finder.findRequiredView(source, R.id.pwd_check_box, "field 'pwdCheckBox'");
        target.pwdCheckBox = finder.castView(view, R.id.pwd_check_box, "field 'pwdCheckBox'");
        // The login button is wired the same way; onViewClicked tells the two buttons apart by
        // view id.
        view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners set in bind stay attached to
     * the views.
     */
    @Override
    public void unbind(T target) {
        target.phoneEdt = null;
        target.codeEdt = null;
        target.getCodeBtn = null;
        target.pwdEdt = null;
        target.pwdCheckBox = null;
        target.loginBtn = null;
    }
}
