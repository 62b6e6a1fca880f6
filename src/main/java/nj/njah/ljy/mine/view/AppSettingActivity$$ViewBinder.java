/*
 * Binds the settings screen's version label, update-hint label and update action into an
 * AppSettingActivity, with debounced taps on the update action calling onViewClicked. unbind nulls
 * the three fields.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class AppSettingActivity$$ViewBinder<T extends AppSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.version_tv, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.update_version_tv, "field 'updateVersionTv'");
    target.updateVersionTv = finder.castView(view, R.id.update_version_tv, "field 'updateVersionTv'");
    // checkUpdateTv is both stored as a field and given the click listener, so the same view shows
    // the update label and starts the check.
    view = finder.findRequiredView(source, R.id.check_update_tv, "field 'checkUpdateTv' and method 'onViewClicked'");
    target.checkUpdateTv = finder.castView(view, R.id.check_update_tv, "field 'checkUpdateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.versionTv = null;
    target.updateVersionTv = null;
    target.checkUpdateTv = null;
  }
}
