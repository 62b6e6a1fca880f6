/*
 * Wires the views of FreeReceiveOilActivity's layout to its fields and its click handler. bind
 * looks up each required view by resource id from source, casts it to the field's declared type
 * and stores it on target. It also attaches click listeners that all forward to
 * target.onViewClicked, where the view id decides the action. Sixteen views become fields: sh_rl
 * and sy_rl are both fields and click sources, while address_ll and buy_btn only get a listener.
 * bind must run before the activity touches any of these fields, and unbind clears them
 * afterwards.
 */
package nj.njah.ljy.mall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;
import nj.njah.ljy.widget.ListViewForScrollView;

public class FreeReceiveOilActivity$$ViewBinder<T extends nj.njah.ljy.mall.view.FreeReceiveOilActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view is cast and stored before the next lookup
    // replaces it.
    View view;
    // findRequiredView fails with an error naming the quoted field and method if the layout lacks
    // the id. A renamed or deleted id therefore breaks binding at once instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.sh_rl, "field 'shRl' and method 'onViewClicked'");
    target.shRl = (RelativeLayout) finder.castView(view, R.id.sh_rl, "field 'shRl'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sy_rl, "field 'syRl' and method 'onViewClicked'");
    target.syRl = (RelativeLayout) finder.castView(view, R.id.sy_rl, "field 'syRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sh_check_img, "field 'shCheckImg'");
    target.shCheckImg = (ImageView) finder.castView(view, R.id.sh_check_img, "field 'shCheckImg'");
    view = finder.findRequiredView(source, R.id.sy_check_img, "field 'syCheckImg'");
    target.syCheckImg = (ImageView) finder.castView(view, R.id.sy_check_img, "field 'syCheckImg'");
    view = finder.findRequiredView(source, R.id.select_address_tv, "field 'selectAddressTv'");
    target.selectAddressTv = (TextView) finder.castView(view, R.id.select_address_tv, "field 'selectAddressTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.name_ll, "field 'nameLl'");
    target.nameLl = (LinearLayout) finder.castView(view, R.id.name_ll, "field 'nameLl'");
    view = finder.findRequiredView(source, R.id.address_detail_tv, "field 'addressDetailTv'");
    target.addressDetailTv = (TextView) finder.castView(view, R.id.address_detail_tv, "field 'addressDetailTv'");
    // lv is typed as the project's ListViewForScrollView, so the layout must declare that class
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListViewForScrollView) finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.oil_name_tv, "field 'oilNameTv'");
    target.oilNameTv = (TextView) finder.castView(view, R.id.oil_name_tv, "field 'oilNameTv'");
    view = finder.findRequiredView(source, R.id.oil_inventory_tv, "field 'oilInventoryTv'");
    target.oilInventoryTv = (TextView) finder.castView(view, R.id.oil_inventory_tv, "field 'oilInventoryTv'");
    view = finder.findRequiredView(source, R.id.oil_name1_tv, "field 'oilName1Tv'");
    target.oilName1Tv = (TextView) finder.castView(view, R.id.oil_name1_tv, "field 'oilName1Tv'");
    view = finder.findRequiredView(source, R.id.oil_inventory1_tv, "field 'oilInventory1Tv'");
    target.oilInventory1Tv = (TextView) finder.castView(view, R.id.oil_inventory1_tv, "field 'oilInventory1Tv'");
    view = finder.findRequiredView(source, R.id.oil_type_img, "field 'oilTypeImg'");
    target.oilTypeImg = (ImageView) finder.castView(view, R.id.oil_type_img, "field 'oilTypeImg'");
    view = finder.findRequiredView(source, R.id.oil_type_img1, "field 'oilTypeImg1'");
    target.oilTypeImg1 = (ImageView) finder.castView(view, R.id.oil_type_img1, "field 'oilTypeImg1'");
    // No field takes this view; only its click is routed, and the activity tells it apart by
    // R.id.address_ll.
    view = finder.findRequiredView(source, R.id.address_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the sixteen fields set in bind. The click listeners stay on the views and still
   * hold target.
   */
  @Override
  public void unbind(T target) {
    target.shRl = null;
    target.syRl = null;
    target.shCheckImg = null;
    target.syCheckImg = null;
    target.selectAddressTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.nameLl = null;
    target.addressDetailTv = null;
    target.lv = null;
    target.oilNameTv = null;
    target.oilInventoryTv = null;
    target.oilName1Tv = null;
    target.oilInventory1Tv = null;
    target.oilTypeImg = null;
    target.oilTypeImg1 = null;
  }
}
