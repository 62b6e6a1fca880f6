/*
 * Finds the list view, the refresh layout and the empty-state layout by their ids and assigns them
 * to the order list fragment's fields. unbind resets those three fields to null so the fragment
 * stops holding the views.
 */
package nj.njah.ljy.mine.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class OrderListFragment$$ViewBinder<T extends nj.njah.ljy.mine.view.fragment.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife's required lookup, a missing id makes the bind fail and names the quoted
    // field.
    view = finder.findRequiredView(source, nj.njah.ljy.R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, nj.njah.ljy.R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, nj.njah.ljy.R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, nj.njah.ljy.R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, nj.njah.ljy.R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = finder.castView(view, nj.njah.ljy.R.id.no_data_ll, "field 'noDataLl'");
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
    target.refresh = null;
    target.noDataLl = null;
  }
}
