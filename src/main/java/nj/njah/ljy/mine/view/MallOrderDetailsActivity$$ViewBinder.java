/*
 * Connects the views of the order details screen to the activity's fields and later releases them.
 * bind finds each view by resource id in source, casts it to the field's type and stores it on the
 * target. unbind sets the same eleven fields back to null, so the two lists must stay in step.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

/**
 * T is bounded by the activity so that its package-private fields can be assigned from this same
 * package.
 */
public class MallOrderDetailsActivity$$ViewBinder<T extends nj.njah.ljy.mine.view.MallOrderDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id or a view of the wrong type makes the Finder throw, and
   * the "field '...'" text names the field in the error.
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
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.pay_way_tv, "field 'payWayTv'");
    target.payWayTv = finder.castView(view, R.id.pay_way_tv, "field 'payWayTv'");
  }

  /**
   * After this call the fields are null and must not be used until bind runs again.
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
    target.payWayTv = null;
  }
}
