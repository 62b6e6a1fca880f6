/*
 * Wires the address form's views into an AddressAddActivity: bind looks up each required view by
 * id, casts it into the matching field, and routes taps on the delete row through a debouncing
 * listener to onViewClicked. unbind nulls the same five fields, so the activity no longer holds
 * the views.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;
import nj.njah.ljy.widget.ClearEditText;

public class AddressAddActivity$$ViewBinder<T extends AddressAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every
    // field bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.address_edt, "field 'addressEdt'");
    target.addressEdt = finder.castView(view, R.id.address_edt, "field 'addressEdt'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.delete_ll, "field 'deleteLl' and method 'onViewClicked'");
    target.deleteLl = finder.castView(view, R.id.delete_ll, "field 'deleteLl'");
    // The listener sits on the delete row itself. DebouncingOnClickListener filters out repeated
    // taps that arrive in quick succession before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nameEdt = null;
    target.phoneEdt = null;
    target.addressEdt = null;
    target.checkBox = null;
    target.deleteLl = null;
  }
}
