/*
 * Attaches the recharge screen's layout views to its fields and sets up its click handlers, then
 * drops those field references on unbind. bind looks up each view by id through the finder and
 * casts it to the field's type. For clickable ids it attaches a debouncing listener that forwards
 * to the target's one onViewClicked method, which branches on the view id. unbind nulls each field
 * that bind assigned. The views that are only clicked are never stored, so unbind has nothing to
 * clear for them.
 */
package nj.njah.ljy.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nj.njah.ljy.R;
import nj.njah.ljy.widget.GardViewForScrollView;

/**
 * T is bounded by the activity type, so the same binder also fills the fields of any subclass.
 */
public class RechargePackageActivity$$ViewBinder<T extends nj.njah.ljy.home.view.RechargePackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method in the error raised when the layout has no view
    // with this id, so each id here must be present.
    view = finder.findRequiredView(source, R.id.recharge_ll, "field 'rechargeLl'");
    target.rechargeLl = finder.castView(view, R.id.recharge_ll, "field 'rechargeLl'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // This id is both stored in a field and clickable, so its description names both.
    view = finder.findRequiredView(source, R.id.add_oil_card_ll, "field 'addOilCardLl' and method 'onViewClicked'");
    target.addOilCardLl = finder.castView(view, R.id.add_oil_card_ll, "field 'addOilCardLl'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after another bound
    // click, so one quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oil_page_rv, "field 'oilPageRv'");
    target.oilPageRv = finder.castView(view, R.id.oil_page_rv, "field 'oilPageRv'");
    view = finder.findRequiredView(source, R.id.input_money_tv, "field 'inputMoneyTv'");
    target.inputMoneyTv = finder.castView(view, R.id.input_money_tv, "field 'inputMoneyTv'");
    view = finder.findRequiredView(source, R.id.recharge_total_details_tv, "field 'rechargeTotalDetailsTv'");
    target.rechargeTotalDetailsTv = finder.castView(view, R.id.recharge_total_details_tv, "field 'rechargeTotalDetailsTv'");
    view = finder.findRequiredView(source, R.id.save_price_tv, "field 'savePriceTv'");
    target.savePriceTv = finder.castView(view, R.id.save_price_tv, "field 'savePriceTv'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.red_tv, "field 'redTv'");
    target.redTv = finder.castView(view, R.id.red_tv, "field 'redTv'");
    view = finder.findRequiredView(source, R.id.buy_info_tv, "field 'buyinfoTv'");
    target.buyinfoTv = finder.castView(view, R.id.buy_info_tv, "field 'buyinfoTv'");
    // From here on the ids only have click handlers and no field, so each view is looked up just
    // to attach a listener.
    view = finder.findRequiredView(source, R.id.reduce_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coupons_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oil_plan_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the ten fields that bind set, so the activity stops referencing its views
    // after unbinding.
    target.rechargeLl = null;
    target.refresh = null;
    target.addOilCardLl = null;
    target.oilPageRv = null;
    target.inputMoneyTv = null;
    target.rechargeTotalDetailsTv = null;
    target.savePriceTv = null;
    target.gv = null;
    target.redTv = null;
    target.buyinfoTv = null;
  }
}
