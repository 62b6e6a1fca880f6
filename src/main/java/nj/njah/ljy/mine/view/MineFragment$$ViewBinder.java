/*
 * Connects MineFragment's layout to its fields and click handling through Butter Knife's
 * ViewBinder contract. bind looks up each id under the source root, stores eleven of the views in
 * fragment fields, and attaches a debouncing listener to fifteen views. Every listener forwards to
 * the single onViewClicked method, which tells the views apart by id. unbind clears only the
 * stored fields. bind must run before the fragment touches any field, and unbind after the layout
 * is torn down.
 */
package nj.njah.ljy.mine.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails the whole bind when the id is missing from the layout, rather than
   * leaving a null field. castView then assigns the view to the field's declared type, so a
   * mismatch between the layout and the field type surfaces here instead of at first use. The
   * quoted third argument only labels the member in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // set_img is both stored and clickable; the same View reference receives the listener, so the
    // field and the clicked view are one object.
    view = finder.findRequiredView(source, R.id.set_img, "field 'setImg' and method 'onViewClicked'");
    target.setImg = finder.castView(view, R.id.set_img, "field 'setImg'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // dispatching. doClick passes the tapped View on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_name_tv, "field 'mineNameTv' and method 'onViewClicked'");
    target.mineNameTv = finder.castView(view, R.id.mine_name_tv, "field 'mineNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_msg_red_img, "field 'mineMsgRedImg'");
    target.mineMsgRedImg = finder.castView(view, R.id.mine_msg_red_img, "field 'mineMsgRedImg'");
    view = finder.findRequiredView(source, R.id.no_oil_rl, "field 'noOilRl' and method 'onViewClicked'");
    target.noOilRl = finder.castView(view, R.id.no_oil_rl, "field 'noOilRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oil_page_rv, "field 'oilPageRv'");
    target.oilPageRv = finder.castView(view, R.id.oil_page_rv, "field 'oilPageRv'");
    view = finder.findRequiredView(source, R.id.oil_plan_ll, "field 'oilPlanLl'");
    target.oilPlanLl = finder.castView(view, R.id.oil_plan_ll, "field 'oilPlanLl'");
    view = finder.findRequiredView(source, R.id.should_money_tv, "field 'shouldMoneyTv'");
    target.shouldMoneyTv = finder.castView(view, R.id.should_money_tv, "field 'shouldMoneyTv'");
    view = finder.findRequiredView(source, R.id.already_money_tv, "field 'alreadyMoneyTv'");
    target.alreadyMoneyTv = finder.castView(view, R.id.already_money_tv, "field 'alreadyMoneyTv'");
    view = finder.findRequiredView(source, R.id.mine_balance_tv, "field 'mineBalanceTv'");
    target.mineBalanceTv = finder.castView(view, R.id.mine_balance_tv, "field 'mineBalanceTv'");
    view = finder.findRequiredView(source, R.id.no_login_ll, "field 'noLoginLl'");
    target.noLoginLl = finder.castView(view, R.id.no_login_ll, "field 'noLoginLl'");
    // From here on the views are only clickable and have no fragment field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.mine_balance_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_coupons_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oil_order_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mall_order_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_oil_plan_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_help_center_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oil_manager_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_set_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_phone_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_phone_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the eleven fields that bind assigned, so the fragment holds no references to
   * views of a destroyed layout; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.refresh = null;
    target.setImg = null;
    target.mineNameTv = null;
    target.mineMsgRedImg = null;
    target.noOilRl = null;
    target.oilPageRv = null;
    target.oilPlanLl = null;
    target.shouldMoneyTv = null;
    target.alreadyMoneyTv = null;
    target.mineBalanceTv = null;
    target.noLoginLl = null;
  }
}
