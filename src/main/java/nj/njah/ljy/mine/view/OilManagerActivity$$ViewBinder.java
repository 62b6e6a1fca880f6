/*
 * Assigns an OilManagerActivity's list and refresh container from the source by id on bind and
 * nulls both on unbind; the lookups are required, so a missing id stops binding with the quoted
 * field name.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nj.njah.ljy.R;

public class  OilManagerActivity$$ViewBinder<T extends OilManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.refresh = null;
  }
}
