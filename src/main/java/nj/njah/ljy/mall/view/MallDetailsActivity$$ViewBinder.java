/*
 * Binds the detail screen's seven view fields to views looked up by id in the given source, and
 * sends clicks on the buy button and the quantity row to the target's onViewClicked through
 * debouncing listeners. bind must run before the activity touches any of these fields. unbind sets
 * the fields back to null but leaves the click listeners on the views.
 */
package nj.njah.ljy.mall.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class MallDetailsActivity$$ViewBinder<T extends MallDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first looked up and then cast using the same id. The quoted label names the
    // field in the error that Butter Knife raises when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.name1_tv, "field 'name1Tv'");
    target.name1Tv = finder.castView(view, R.id.name1_tv, "field 'name1Tv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.introduce_web, "field 'introduceWeb'");
    target.introduceWeb = finder.castView(view, R.id.introduce_web, "field 'introduceWeb'");
    view = finder.findRequiredView(source, R.id.buy_web, "field 'buyWeb'");
    target.buyWeb = finder.castView(view, R.id.buy_web, "field 'buyWeb'");
    view = finder.findRequiredView(source, R.id.buy_num_tv, "field 'buyNumTv'");
    target.buyNumTv = finder.castView(view, R.id.buy_num_tv, "field 'buyNumTv'");
    view = finder.findRequiredView(source, R.id.buy_btn, "method 'onViewClicked'");
    // DebouncingOnClickListener drops repeat taps that arrive before the current click has been
    // handled, so one tap leads to one purchase attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both ids share the same handler, and onViewClicked tells them apart by the view's id.
    view = finder.findRequiredView(source, R.id.select_num_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.goodsImg = null;
    target.nameTv = null;
    target.name1Tv = null;
    target.priceTv = null;
    target.introduceWeb = null;
    target.buyWeb = null;
    target.buyNumTv = null;
  }
}
