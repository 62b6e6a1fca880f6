/*
 * Binds MessageCenterActivity's three text fields and routes taps on the notice row and the
 * message row to the one onViewClicked handler, which tells them apart by view id. Each listener
 * is ButterKnife's debouncing listener, so a second tap right after the first is dropped, and
 * every view is looked up as required, so a missing id fails during bind.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.notice_new_tv, "field 'noticeNewTv'");
    target.noticeNewTv = (TextView) finder.castView(view, R.id.notice_new_tv, "field 'noticeNewTv'");
    view = (View) finder.findRequiredView(source, R.id.msg_new_tv, "field 'msgNewTv'");
    target.msgNewTv = (TextView) finder.castView(view, R.id.msg_new_tv, "field 'msgNewTv'");
    view = (View) finder.findRequiredView(source, R.id.msg_no_tv, "field 'msgNoTv'");
    target.msgNoTv = (TextView) finder.castView(view, R.id.msg_no_tv, "field 'msgNoTv'");
    view = (View) finder.findRequiredView(source, R.id.notice_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.msg_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the three fields; the two row click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.noticeNewTv = null;
    target.msgNewTv = null;
    target.msgNoTv = null;
  }
}
