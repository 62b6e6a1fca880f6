/*
 * Connects AddOilCardActivity's annotated fields to views in its layout and routes clicks to its
 * onViewClicked method. bind looks up each id in source, casts the view to the field's type and
 * assigns it to the target. The button, sy_rl and sh_rl views each get a debounced listener that
 * forwards the clicked view, so onViewClicked tells them apart by id. unbind clears the ten
 * fields, after which the activity must not use them.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;
import nj.njah.ljy.widget.ClearEditText;

public class AddOilCardActivity$$ViewBinder<T extends nj.njah.ljy.mine.view.AddOilCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted description names the
    // field in that error.
    view = (View) finder.findRequiredView(source, R.id.sy_img, "field 'syImg'");
    target.syImg = (ImageView) finder.castView(view, R.id.sy_img, "field 'syImg'");
    view = (View) finder.findRequiredView(source, R.id.sh_img, "field 'shImg'");
    target.shImg = (ImageView) finder.castView(view, R.id.sh_img, "field 'shImg'");
    view = (View) finder.findRequiredView(source, R.id.sy_tv, "field 'syTv'");
    target.syTv = (TextView) finder.castView(view, R.id.sy_tv, "field 'syTv'");
    view = (View) finder.findRequiredView(source, R.id.sh_tv, "field 'shTv'");
    target.shTv = (TextView) finder.castView(view, R.id.sh_tv, "field 'shTv'");
    view = (View) finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = (ClearEditText) finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = (View) finder.findRequiredView(source, R.id.card_no_edt, "field 'cardNoEdt'");
    target.cardNoEdt = (ClearEditText) finder.castView(view, R.id.card_no_edt, "field 'cardNoEdt'");
    view = (View) finder.findRequiredView(source, R.id.sure_card_no_edt, "field 'sureCardNoEdt'");
    target.sureCardNoEdt = (ClearEditText) finder.castView(view, R.id.sure_card_no_edt, "field 'sureCardNoEdt'");
    view = (View) finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = (ClearEditText) finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    // The button is both a field and a click target, so its lookup description mentions both.
    view = (View) finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = (Button) finder.castView(view, R.id.button, "field 'button'");
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.prompt_tv, "field 'promptTv'");
    target.promptTv = (TextView) finder.castView(view, R.id.prompt_tv, "field 'promptTv'");
    // sy_rl and sh_rl have no field; they are looked up only to attach the listener.
    view = (View) finder.findRequiredView(source, R.id.sy_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sh_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the field references are cleared.
    target.syImg = null;
    target.shImg = null;
    target.syTv = null;
    target.shTv = null;
    target.phoneEdt = null;
    target.cardNoEdt = null;
    target.sureCardNoEdt = null;
    target.nameEdt = null;
    target.button = null;
    target.promptTv = null;
  }
}
