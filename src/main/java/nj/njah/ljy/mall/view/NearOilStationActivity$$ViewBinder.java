/*
 * Stores the address text and the station list view on the target and sends clicks on the update
 * button to onViewClicked through a debounced listener. unbind clears the two view fields.
 */
package nj.njah.ljy.mall.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class NearOilStationActivity$$ViewBinder<T extends nj.njah.ljy.mall.view.NearOilStationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    // The button has no field; it is looked up only to attach the listener, and onViewClicked
    // takes no view argument.
    view = finder.findRequiredView(source, R.id.update_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.addressTv = null;
    target.lv = null;
  }
}
