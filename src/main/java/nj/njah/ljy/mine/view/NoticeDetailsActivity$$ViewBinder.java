/*
 * Binds a NoticeDetailsActivity's title, time and content text views by id when bind runs and sets
 * them back to null in unbind; every lookup is required, so a layout without one of these ids
 * fails at bind time rather than leaving a null field.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

public class  NoticeDetailsActivity$$ViewBinder<T extends NoticeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
