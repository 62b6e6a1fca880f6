/*
 * Connects the views of the physical-order details screen to the activity's fields and later
 * releases them. bind finds each view by resource id in source through the Finder, casts it to the
 * field's type and stores it on the target. unbind sets the same eighteen fields back to null.
 * Keep the two lists matching so that no view reference outlives unbind, and keep every id present
 * in the layout that source holds, because every lookup here is a required one.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

/**
 * T is bounded by the activity class so that bind and unbind can assign its package-private view
 * fields directly. This works only because the binder is in the same package as the activity.
 */
public class MallActualOrderDetailsActivity$$ViewBinder<T extends nj.njah.ljy.mine.view.MallActualOrderDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, and the one local view is reused for each lookup. If
   * an id is absent, findRequiredView throws, and a text such as "field 'goodsImg'" names the
   * field in the error. castView fails in the same way if the view is not of the field's type.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.totalMoneyTv = finder.castView(view, R.id.total_money_tv, "field 'totalMoneyTv'");
    view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'payMoneyTv'");
    target.payMoneyTv = finder.castView(view, R.id.pay_money_tv, "field 'payMoneyTv'");
    view = finder.findRequiredView(source, R.id.order_no_tv, "field 'orderNoTv'");
    target.orderNoTv = finder.castView(view, R.id.order_no_tv, "field 'orderNoTv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.place_time_tv, "field 'placeTimeTv'");
    target.placeTimeTv = finder.castView(view, R.id.place_time_tv, "field 'placeTimeTv'");
    view = finder.findRequiredView(source, R.id.pay_time_tv, "field 'payTimeTv'");
    target.payTimeTv = finder.castView(view, R.id.pay_time_tv, "field 'payTimeTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    // sv is stored as a ScrollView, so the R.id.sv view in the layout must be a ScrollView or a
    // subclass for the cast to succeed.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.remark_ll, "field 'remarkLl'");
    target.remarkLl = finder.castView(view, R.id.remark_ll, "field 'remarkLl'");
    view = finder.findRequiredView(source, R.id.remark_tv, "field 'remarkTv'");
    target.remarkTv = finder.castView(view, R.id.remark_tv, "field 'remarkTv'");
    view = finder.findRequiredView(source, R.id.address_name_tv, "field 'addressNameTv'");
    target.addressNameTv = finder.castView(view, R.id.address_name_tv, "field 'addressNameTv'");
    view = finder.findRequiredView(source, R.id.address_details_tv, "field 'addressDetailsTv'");
    target.addressDetailsTv = finder.castView(view, R.id.address_details_tv, "field 'addressDetailsTv'");
    view = finder.findRequiredView(source, R.id.pay_way_tv, "field 'payWayTv'");
    target.payWayTv = finder.castView(view, R.id.pay_way_tv, "field 'payWayTv'");
    // kdLl and its two children are bound even though the activity hides kdLl for some orders; a
    // view whose visibility is GONE is still found by id.
    view = finder.findRequiredView(source, R.id.kd_ll, "field 'kdLl'");
    target.kdLl = finder.castView(view, R.id.kd_ll, "field 'kdLl'");
    view = finder.findRequiredView(source, R.id.kd_status_tv, "field 'kdStatusTv'");
    target.kdStatusTv = finder.castView(view, R.id.kd_status_tv, "field 'kdStatusTv'");
    view = finder.findRequiredView(source, R.id.kd_status_img, "field 'kdStatusImg'");
    target.kdStatusImg = finder.castView(view, R.id.kd_status_img, "field 'kdStatusImg'");
  }

  /**
   * Clears each bound field so the target stops holding view references. After this call the
   * fields are null and must not be touched until bind runs again.
   */
  @Override public void unbind(T target) {
    target.goodsImg = null;
    target.nameTv = null;
    target.totalMoneyTv = null;
    target.payMoneyTv = null;
    target.orderNoTv = null;
    target.numTv = null;
    target.placeTimeTv = null;
    target.payTimeTv = null;
    target.statusTv = null;
    target.sv = null;
    target.remarkLl = null;
    target.remarkTv = null;
    target.addressNameTv = null;
    target.addressDetailsTv = null;
    target.payWayTv = null;
    target.kdLl = null;
    target.kdStatusTv = null;
    target.kdStatusImg = null;
  }
}
