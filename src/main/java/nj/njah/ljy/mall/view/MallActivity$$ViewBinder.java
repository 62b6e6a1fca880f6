/*
 * Wires the views of MallActivity's layout into its fields, sends taps on the four category rows
 * to its onViewClicked handler, and clears those fields again on unbind. bind finds each view by
 * resource id and casts it to the type of its field. The quoted description names the field or
 * method and goes into ButterKnife's error if a required view is missing from the layout.
 */
package nj.njah.ljy.mall.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import nj.njah.ljy.R;

public class MallActivity$$ViewBinder<T extends MallActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView/castView pair fills one field, so the field types in MallActivity must
    // match the widgets declared under these ids.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.mall_banner, "field 'mallBanner'");
    target.mallBanner = finder.castView(view, R.id.mall_banner, "field 'mallBanner'");
    view = finder.findRequiredView(source, R.id.type_tv1, "field 'typeTv1'");
    target.typeTv1 = finder.castView(view, R.id.type_tv1, "field 'typeTv1'");
    view = finder.findRequiredView(source, R.id.type_tv2, "field 'typeTv2'");
    target.typeTv2 = finder.castView(view, R.id.type_tv2, "field 'typeTv2'");
    view = finder.findRequiredView(source, R.id.type_tv3, "field 'typeTv3'");
    target.typeTv3 = finder.castView(view, R.id.type_tv3, "field 'typeTv3'");
    view = finder.findRequiredView(source, R.id.type_tv4, "field 'typeTv4'");
    target.typeTv4 = finder.castView(view, R.id.type_tv4, "field 'typeTv4'");
    view = finder.findRequiredView(source, R.id.mall_rv, "field 'mallRv'");
    target.mallRv = finder.castView(view, R.id.mall_rv, "field 'mallRv'");
    // The four category rows have no fields. They only get listeners, and all of them call the
    // same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.type_ll1, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so rapid double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_ll2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_ll3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_ll4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners stay attached to the row views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.refresh = null;
    target.mallBanner = null;
    target.typeTv1 = null;
    target.typeTv2 = null;
    target.typeTv3 = null;
    target.typeTv4 = null;
    target.mallRv = null;
  }
}
