/*
 * Binds MineCenterActivity's phone and invitation text fields and attaches click listeners to five
 * views: the address entry, settings row, exit button, invitation row and QR code row. All five
 * listeners call the one onViewClicked method, which picks an action by the clicked view's id.
 * Each is a debouncing listener, so a tap right after another is ignored, and each view is looked
 * up as required, so a missing id fails during bind.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class MineCenterActivity$$ViewBinder<T extends MineCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = (View) finder.findRequiredView(source, R.id.invitation_tv, "field 'invitationTv'");
    target.invitationTv = (TextView) finder.castView(view, R.id.invitation_tv, "field 'invitationTv'");
    // Only a click listener is attached here and no field holds this view; the same is true of the
    // other click-only views below.
    view = (View) finder.findRequiredView(source, R.id.address_edt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.set_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.exit_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.invitation_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_img_code_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the two text fields are nulled, since the five clickable views were never stored; their
   * listeners stay in place.
   */
  @Override public void unbind(T target) {
    target.phoneTv = null;
    target.invitationTv = null;
  }
}
