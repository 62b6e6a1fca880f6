/*
 * Wires the views of MallActualActivity's order form into its fields, sends taps on the address
 * row and the buy button to its onViewClicked handler, and nulls the fields on unbind. bind finds
 * each view by resource id and casts it to the type of its field. remark_edt must be a
 * ClearEditText, and name_ll a LinearLayout, for the casts to match. The quoted description names
 * the field or method in ButterKnife's error if a required view is absent.
 */
package nj.njah.ljy.mall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;
import nj.njah.ljy.widget.ClearEditText;

public class MallActualActivity$$ViewBinder<T extends MallActualActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The address prompt, name, phone and detail views are bound separately because the activity
    // toggles their visibility depending on whether an address is chosen.
    view = finder.findRequiredView(source, R.id.select_address_tv, "field 'selectAddressTv'");
    target.selectAddressTv = finder.castView(view, R.id.select_address_tv, "field 'selectAddressTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.address_detail_tv, "field 'addressDetailTv'");
    target.addressDetailTv = finder.castView(view, R.id.address_detail_tv, "field 'addressDetailTv'");
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.title1_tv, "field 'title1Tv'");
    target.title1Tv = finder.castView(view, R.id.title1_tv, "field 'title1Tv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.totalMoneyTv = finder.castView(view, R.id.total_money_tv, "field 'totalMoneyTv'");
    view = finder.findRequiredView(source, R.id.name_ll, "field 'nameLl'");
    target.nameLl = finder.castView(view, R.id.name_ll, "field 'nameLl'");
    view = finder.findRequiredView(source, R.id.remark_edt, "field 'remarkEdt'");
    target.remarkEdt = finder.castView(view, R.id.remark_edt, "field 'remarkEdt'");
    view = finder.findRequiredView(source, R.id.kd_money_tv, "field 'kdMoneyTv'");
    target.kdMoneyTv = finder.castView(view, R.id.kd_money_tv, "field 'kdMoneyTv'");
    // address_ll and buy_btn get listeners only, with no fields. Both call one onViewClicked that
    // tells them apart by id.
    view = finder.findRequiredView(source, R.id.address_ll, "method 'onViewClicked'");
    // The debounced listener drops a tap that arrives while the previous one is still being
    // handled, which keeps a double tap on buy from firing twice.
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
   * Clears only the thirteen field references. The two click listeners remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.selectAddressTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressDetailTv = null;
    target.goodsImg = null;
    target.titleTv = null;
    target.title1Tv = null;
    target.priceTv = null;
    target.numTv = null;
    target.totalMoneyTv = null;
    target.nameLl = null;
    target.remarkEdt = null;
    target.kdMoneyTv = null;
  }
}
