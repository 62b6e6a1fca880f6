/*
 * Connects each @Bind field of OrderDetailsActivity to its view. bind looks up every id in the
 * source, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same sixteen fields back to null so the activity no longer holds those views.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

/**
 * The type parameter lets this binder serve OrderDetailsActivity or any subclass, since it only
 * touches fields declared there.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids makes binding fail at
   * once, with the quoted field description in the error. castView likewise fails if the view
   * found is not of the field's type, for example a TextView where a LinearLayout field is
   * expected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each view is only needed long enough to cast
    // and store it.
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.oil_no_tv, "field 'oilNoTv'");
    target.oilNoTv = finder.castView(view, R.id.oil_no_tv, "field 'oilNoTv'");
    view = finder.findRequiredView(source, R.id.package_tv, "field 'packageTv'");
    target.packageTv = finder.castView(view, R.id.package_tv, "field 'packageTv'");
    view = finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.totalMoneyTv = finder.castView(view, R.id.total_money_tv, "field 'totalMoneyTv'");
    view = finder.findRequiredView(source, R.id.preferential_money_tv, "field 'preferentialMoneyTv'");
    target.preferentialMoneyTv = finder.castView(view, R.id.preferential_money_tv, "field 'preferentialMoneyTv'");
    view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'payMoneyTv'");
    target.payMoneyTv = finder.castView(view, R.id.pay_money_tv, "field 'payMoneyTv'");
    view = finder.findRequiredView(source, R.id.order_no_tv, "field 'orderNoTv'");
    target.orderNoTv = finder.castView(view, R.id.order_no_tv, "field 'orderNoTv'");
    view = finder.findRequiredView(source, R.id.place_time_tv, "field 'placeTimeTv'");
    target.placeTimeTv = finder.castView(view, R.id.place_time_tv, "field 'placeTimeTv'");
    view = finder.findRequiredView(source, R.id.pay_time_tv, "field 'payTimeTv'");
    target.payTimeTv = finder.castView(view, R.id.pay_time_tv, "field 'payTimeTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.oil_status_tv, "field 'oilStatusTv'");
    target.oilStatusTv = finder.castView(view, R.id.oil_status_tv, "field 'oilStatusTv'");
    view = finder.findRequiredView(source, R.id.oil_status_ll, "field 'oilStatusLl'");
    target.oilStatusLl = finder.castView(view, R.id.oil_status_ll, "field 'oilStatusLl'");
    view = finder.findRequiredView(source, R.id.pay_way_tv, "field 'payWayTv'");
    target.payWayTv = finder.castView(view, R.id.pay_way_tv, "field 'payWayTv'");
    view = finder.findRequiredView(source, R.id.pay_way1_tv, "field 'payWay1Tv'");
    target.payWay1Tv = finder.castView(view, R.id.pay_way1_tv, "field 'payWay1Tv'");
    view = finder.findRequiredView(source, R.id.preferential_ll, "field 'preferentialLl'");
    target.preferentialLl = finder.castView(view, R.id.preferential_ll, "field 'preferentialLl'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  /**
   * This must null exactly the fields assigned in bind; a field added to bind but left out here
   * keeps its view reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.oilNoTv = null;
    target.packageTv = null;
    target.totalMoneyTv = null;
    target.preferentialMoneyTv = null;
    target.payMoneyTv = null;
    target.orderNoTv = null;
    target.placeTimeTv = null;
    target.payTimeTv = null;
    target.statusTv = null;
    target.oilStatusTv = null;
    target.oilStatusLl = null;
    target.payWayTv = null;
    target.payWay1Tv = null;
    target.preferentialLl = null;
    target.sv = null;
  }
}
