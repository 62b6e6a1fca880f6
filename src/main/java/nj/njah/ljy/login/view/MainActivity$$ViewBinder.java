/*
 * Looks up the required indicator view in the source and assigns it to the target activity's
 * indicator field on bind, then clears that field again on unbind.
 */
package nj.njah.ljy.login.view;

import android.view.View;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

public class MainActivity$$ViewBinder<T extends nj.njah.ljy.login.view.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
  }
}
