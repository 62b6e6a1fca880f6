/*
 * Connects the mall fragment's layout to its fields and click handler. bind looks up eight views
 * by id and stores them on the target, then gives the four type rows one debounced listener that
 * forwards to onViewClicked. unbind clears the eight stored view references. bind has to run
 * before the fragment touches any of these fields.
 */
package nj.njah.ljy.mall.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class MallFragment$$ViewBinder<T extends nj.njah.ljy.mall.view.MallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each found view is cast and stored before the
    // next lookup replaces it.
    View view;
    // findRequiredView fails, quoting this description, when the layout has no view with this id,
    // so a missing id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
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
    // All four type rows call the same onViewClicked, which tells them apart by the clicked view's
    // id.
    view = finder.findRequiredView(source, R.id.type_ll1, "method 'onViewClicked'");
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap opens the list screen once.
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

  @Override
  public void unbind(T target) {
    // Only the eight view fields are cleared here; the click handler uses no field of this binder.
    target.titleTxt = null;
    target.refresh = null;
    target.mallBanner = null;
    target.typeTv1 = null;
    target.typeTv2 = null;
    target.typeTv3 = null;
    target.typeTv4 = null;
    target.mallRv = null;
  }
}
