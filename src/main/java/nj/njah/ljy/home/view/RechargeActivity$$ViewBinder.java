/*
 * Connects the views of a RechargeActivity layout to its fields and routes two clicks to its
 * onViewClicked. bind looks up each required view by id in source, casts it into the matching
 * target field, and attaches debouncing click listeners to the add-card row and the confirm
 * button. unbind sets the same seven fields back to null, so it must follow bind and come before
 * the views are dropped.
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

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string if the id is missing from source, so each
    // of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.recharge_ll, "field 'rechargeLl'");
    target.rechargeLl = finder.castView(view, R.id.recharge_ll, "field 'rechargeLl'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.oil_page_rv, "field 'oilPageRv'");
    target.oilPageRv = finder.castView(view, R.id.oil_page_rv, "field 'oilPageRv'");
    // The add-card row is both kept in a field and made clickable, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.add_oil_card_ll, "field 'addOilCardLl' and method 'onViewClicked'");
    target.addOilCardLl = finder.castView(view, R.id.add_oil_card_ll, "field 'addOilCardLl'");
    // The debouncing listener drops a click that comes right after another one, then passes the
    // view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.total_price_tv, "field 'totalPriceTv'");
    target.totalPriceTv = finder.castView(view, R.id.total_price_tv, "field 'totalPriceTv'");
    view = finder.findRequiredView(source, R.id.save_price_tv, "field 'savePriceTv'");
    target.savePriceTv = finder.castView(view, R.id.save_price_tv, "field 'savePriceTv'");
    // The confirm button only gets a listener and no field, which is why unbind has nothing to
    // clear for it.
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
    // Clearing these fields releases the views; the activity must not touch them after this point.
    target.rechargeLl = null;
    target.refresh = null;
    target.oilPageRv = null;
    target.addOilCardLl = null;
    target.gv = null;
    target.totalPriceTv = null;
    target.savePriceTv = null;
  }
}
