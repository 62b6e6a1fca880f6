/*
 * Binds the nine registration views into the target's fields and routes clicks on the register
 * button, the SMS code button and the captcha image to the target's onViewClicked. Each lookup
 * uses findRequiredView, whose message names the field, so a layout lacking any of these ids fails
 * at bind time rather than later. unbind clears all nine fields.
 */
package nj.njah.ljy.login.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class RegisterActivity$$ViewBinder<T extends nj.njah.ljy.login.view.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
    target.codeEdt = finder.castView(view, R.id.code_edt, "field 'codeEdt'");
    view = finder.findRequiredView(source, R.id.pwd_edt, "field 'pwdEdt'");
    target.pwdEdt = finder.castView(view, R.id.pwd_edt, "field 'pwdEdt'");
    view = finder.findRequiredView(source, R.id.pwd_check_box, "field 'pwdCheckBox'");
    target.pwdCheckBox = finder.castView(view, R.id.pwd_check_box, "field 'pwdCheckBox'");
    view = finder.findRequiredView(source, R.id.recom_edt, "field 'recomEdt'");
    target.recomEdt = finder.castView(view, R.id.recom_edt, "field 'recomEdt'");
    view = finder.findRequiredView(source, R.id.img_edt, "field 'imgEdt'");
    target.imgEdt = finder.castView(view, R.id.img_edt, "field 'imgEdt'");
    // Clicks go through DebouncingOnClickListener, so rapid repeated taps on the same view call
    // onViewClicked once, and all three clickable views share that single handler, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onViewClicked'");
    target.getCodeBtn = finder.castView(view, R.id.get_code_btn, "field 'getCodeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.code_img, "field 'codeImg' and method 'onViewClicked'");
    target.codeImg = finder.castView(view, R.id.code_img, "field 'codeImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.phoneEdt = null;
    target.codeEdt = null;
    target.pwdEdt = null;
    target.pwdCheckBox = null;
    target.recomEdt = null;
    target.imgEdt = null;
    target.loginBtn = null;
    target.getCodeBtn = null;
    target.codeImg = null;
  }
}
