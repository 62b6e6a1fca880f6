/*
 * Attaches five views of the balance record screen to the activity's fields: the two money text
 * views, the count text view, the record list and the empty-state layout. Each lookup goes through
 * findRequiredView, so a layout missing any of these ids fails at bind with the field name in the
 * message. unbind nulls all five so the activity no longer holds the views.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

public class BalanceRecordActivity$$ViewBinder<T extends BalanceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.money1_tv, "field 'money1Tv'");
    target.money1Tv = finder.castView(view, R.id.money1_tv, "field 'money1Tv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
  }

  @Override
  public void unbind(T target) {
    target.moneyTv = null;
    target.money1Tv = null;
    target.numTv = null;
    target.lv = null;
    target.noDataLl = null;
  }
}
