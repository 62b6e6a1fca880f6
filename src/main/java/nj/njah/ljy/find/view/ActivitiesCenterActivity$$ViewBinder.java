/*
 * Links the activity's list and refresh fields to the views with ids list and refresh on bind, and
 * nulls both on unbind; findRequiredView makes a missing id fail during bind instead of leaving a
 * field null.
 */
package nj.njah.ljy.find.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nj.njah.ljy.R;

public class ActivitiesCenterActivity$$ViewBinder<T extends nj.njah.ljy.find.view.ActivitiesCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.refresh = null;
  }
}
