/*
 * Finds the type list screen's recycler view, refresh layout and no-data layout by id and stores
 * them on the target; unbind sets the same three fields back to null. It has no click bindings.
 */
package nj.njah.ljy.mall.view;

import android.view.View;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

public class MallTypeListActivity$$ViewBinder<T extends nj.njah.ljy.mall.view.MallTypeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.mall_rv, "field 'mallRv'");
    target.mallRv = finder.castView(view, R.id.mall_rv, "field 'mallRv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
  }

  @Override
  public void unbind(T target) {
    target.mallRv = null;
    target.refresh = null;
    target.noDataLl = null;
  }
}
