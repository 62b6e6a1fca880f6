/*
 * Binds the fragment's title text, refresh layout, vertical banner and news list to their layout
 * ids. It sends taps on the nearby-station, oil-card and industry-news rows to onViewClicked,
 * which tells them apart by view id.
 */
package nj.njah.ljy.find.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nj.njah.ljy.R;
import nj.njah.ljy.widget.ListViewForScrollView;
import nj.njah.ljy.widget.VerticalBanner.VerticalBannerView;

public class FindFragment$$ViewBinder<T extends nj.njah.ljy.find.view.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.find_vertical_banner, "field 'findVerticalBanner'");
    target.findVerticalBanner = finder.castView(view, R.id.find_vertical_banner, "field 'findVerticalBanner'");
    view = finder.findRequiredView(source, R.id.consult_lv, "field 'consultLv'");
    target.consultLv = finder.castView(view, R.id.consult_lv, "field 'consultLv'");
    // The clickable rows are looked up but stored in no field, and the local view variable is
    // reused for each one.
    view = finder.findRequiredView(source, R.id.ll_near_station, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_get_oil_card, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.industry_consult_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are nulled here; the click listeners set in bind are not removed from
    // their views.
    target.titleTxt = null;
    target.refresh = null;
    target.findVerticalBanner = null;
    target.consultLv = null;
  }
}
