/*
 * Binds MineBalanceActivity's balance text, exchange link and main button, and sends taps on the
 * link and the button to the same onViewClicked, which switches on view id. Both clickable views
 * are stored as fields and given debounced listeners. A missing or wrongly typed view makes bind
 * fail at once.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class MineBalanceActivity$$ViewBinder<T extends MineBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.balance_tv, "field 'balanceTv'");
    target.balanceTv = (TextView) finder.castView(view, R.id.balance_tv, "field 'balanceTv'");
    view = (View) finder.findRequiredView(source, R.id.exchange_tv, "field 'exchangeTv' and method 'onViewClicked'");
    target.exchangeTv = (TextView) finder.castView(view, R.id.exchange_tv, "field 'exchangeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = (Button) finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the three fields only; the click listeners remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.balanceTv = null;
    target.exchangeTv = null;
    target.button = null;
  }
}
