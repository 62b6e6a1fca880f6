/*
 * Connects a HomeFragment to the views of its inflated layout and wires up its click handling.
 * bind looks up each view id in the given source through the Finder, casts it to the type of the
 * matching field and stores it on the target. Ten views get a debounced click listener that
 * forwards to the target's onViewClicked; three of those are also kept as fields. unbind clears
 * the ten view fields so the fragment stops holding the views, while the listeners set on the
 * views stay in place. bind has to run before the fragment touches any of these fields.
 */
package nj.njah.ljy.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import nj.njah.ljy.R;
import nj.njah.ljy.widget.Mylistview;
import nj.njah.ljy.widget.VerticalBanner.VerticalBannerView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error whose message contains the quoted description string; the description strings are
   * used only for that message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_refresh, "field 'refresh'");
    // castView converts the found View to the field's declared type, for example
    // SmartRefreshLayout for refresh, so a view of a different type in the layout fails here
    // rather than later when it is used.
    target.refresh = finder.castView(view, R.id.home_refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.vertical_banner, "field 'verticalBanner'");
    target.verticalBanner = finder.castView(view, R.id.vertical_banner, "field 'verticalBanner'");
    view = finder.findRequiredView(source, R.id.pack_list, "field 'packList'");
    target.packList = finder.castView(view, R.id.pack_list, "field 'packList'");
    view = finder.findRequiredView(source, R.id.mall_rv, "field 'mallRv'");
    target.mallRv = finder.castView(view, R.id.mall_rv, "field 'mallRv'");
    view = finder.findRequiredView(source, R.id.tv_home_package, "field 'tv_home_package'");
    target.tv_home_package = finder.castView(view, R.id.tv_home_package, "field 'tv_home_package'");
    view = finder.findRequiredView(source, R.id.welfare_rcv, "field 'mylistview'");
    target.mylistview = finder.castView(view, R.id.welfare_rcv, "field 'mylistview'");
    // From here on every listener forwards to the same onViewClicked, which tells the sources
    // apart by view id; DebouncingOnClickListener runs doClick only once for a burst of repeated
    // clicks.
    view = finder.findRequiredView(source, R.id.xinrenzhuanxiang_img, "field 'xinrenzhuanxiang_img' and method 'onViewClicked'");
    target.xinrenzhuanxiang_img = finder.castView(view, R.id.xinrenzhuanxiang_img, "field 'xinrenzhuanxiang_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.self_img, "field 'self_img' and method 'onViewClicked'");
    target.self_img = finder.castView(view, R.id.self_img, "field 'self_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yaoqinghaoyou_img, "field 'yaoqinghaoyou_img' and method 'onViewClicked'");
    target.yaoqinghaoyou_img = finder.castView(view, R.id.yaoqinghaoyou_img, "field 'yaoqinghaoyou_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are bound only for clicks are not stored, so the fragment reaches them only
    // through the View passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.home_oil_recharge_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_get_oil_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_invite_friends_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_mall_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_oil_package, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mall, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.huodong_more_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared, in the same order; the click listeners stay on the
   * views, and through them the views still reach the target.
   */
  @Override public void unbind(T target) {
    target.refresh = null;
    target.banner = null;
    target.verticalBanner = null;
    target.packList = null;
    target.mallRv = null;
    target.tv_home_package = null;
    target.mylistview = null;
    target.xinrenzhuanxiang_img = null;
    target.self_img = null;
    target.yaoqinghaoyou_img = null;
  }
}
