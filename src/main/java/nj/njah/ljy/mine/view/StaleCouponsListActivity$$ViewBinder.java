/*
 * Connects the three @Bind fields of StaleCouponsListActivity to views found by id: the coupon
 * list, the refresh layout and the empty-state container. Each one is required and cast to its
 * field type. unbind sets all three back to null.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nj.njah.ljy.R;

public class StaleCouponsListActivity$$ViewBinder<T extends StaleCouponsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_coupons, "field 'rvCoupons'");
    target.rvCoupons = finder.castView(view, R.id.rv_coupons, "field 'rvCoupons'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
  }

  /**
   * Clears exactly the fields that bind assigns, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.rvCoupons = null;
    target.refresh = null;
    target.noDataLl = null;
  }
}
