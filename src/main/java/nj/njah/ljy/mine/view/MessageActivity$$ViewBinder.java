/*
 * Binds MessageActivity's list, refresh layout and empty-state layout from the source view into
 * the activity's fields. Each view is looked up with ButterKnife's required-view finder and then
 * cast, so a layout that lacks one of these ids, or holds another view type there, fails during
 * bind.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nj.njah.ljy.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SmartRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = (View) finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = (LinearLayout) finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity must not touch them after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.refresh = null;
    target.noDataLl = null;
  }
}
