/*
 * Connects MallCheckStandActivity to its layout. bind looks up thirteen views by id and casts each
 * to the type of its field. It also wires five ids (button, details_ll, kj_ll, zfb_ll, wx_ll) to
 * the activity's single onViewClicked, which tells them apart by view id. unbind undoes only the
 * field half, setting those thirteen fields back to null. Every lookup goes through
 * findRequiredView, so bind must run after a layout holding all these ids is reachable from
 * source.
 */
package nj.njah.ljy.mall.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class MallCheckStandActivity$$ViewBinder<T extends nj.njah.ljy.mall.view.MallCheckStandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below must stay right after
    // the lookup of the view it belongs to.
    View view;
    // findRequiredView throws an exception carrying the description string when the id is absent,
    // so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'payMoneyTv'");
    target.payMoneyTv = finder.castView(view, R.id.pay_money_tv, "field 'payMoneyTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.order_no_tv, "field 'orderNoTv'");
    target.orderNoTv = finder.castView(view, R.id.order_no_tv, "field 'orderNoTv'");
    view = finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.totalMoneyTv = finder.castView(view, R.id.total_money_tv, "field 'totalMoneyTv'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // DebouncingOnClickListener drops clicks that arrive before an earlier debounced click has
    // been handled, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_ll, "field 'detailsLl' and method 'onViewClicked'");
    target.detailsLl = finder.castView(view, R.id.details_ll, "field 'detailsLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_open_ll, "field 'detailsOpenLl'");
    target.detailsOpenLl = finder.castView(view, R.id.details_open_ll, "field 'detailsOpenLl'");
    view = finder.findRequiredView(source, R.id.kj_check_img, "field 'kjCheckImg'");
    target.kjCheckImg = finder.castView(view, R.id.kj_check_img, "field 'kjCheckImg'");
    view = finder.findRequiredView(source, R.id.zfb_check_img, "field 'zfbCheckImg'");
    target.zfbCheckImg = finder.castView(view, R.id.zfb_check_img, "field 'zfbCheckImg'");
    view = finder.findRequiredView(source, R.id.wx_check_img, "field 'wxCheckImg'");
    target.wxCheckImg = finder.castView(view, R.id.wx_check_img, "field 'wxCheckImg'");
    // kj_ll, zfb_ll and wx_ll get only a listener and no field; the activity shows their state
    // through the three check images instead.
    view = finder.findRequiredView(source, R.id.kj_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zfb_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Click listeners set in bind stay on the views; only the field references are cleared here.
    target.sv = null;
    target.payMoneyTv = null;
    target.timeTv = null;
    target.nameTv = null;
    target.numTv = null;
    target.orderNoTv = null;
    target.totalMoneyTv = null;
    target.button = null;
    target.detailsLl = null;
    target.detailsOpenLl = null;
    target.kjCheckImg = null;
    target.zfbCheckImg = null;
    target.wxCheckImg = null;
  }
}
