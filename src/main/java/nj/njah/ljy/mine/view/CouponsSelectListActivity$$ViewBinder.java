/*
 * Attaches the selectable coupon list, its refresh container and the empty-state layout to the
 * activity's fields. findRequiredView fails at bind, naming the field, if an id is missing. unbind
 * clears all three references so the activity no longer holds the views.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nj.njah.ljy.R;

public class CouponsSelectListActivity$$ViewBinder<T extends CouponsSelectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
    target.refresh = null;
    target.noDataLl = null;
  }
}
