/*
 * Finds mine_code_img under the source root and assigns it to MineImgCodeActivity.mineCodeImg;
 * unbind nulls that single field so the activity drops the view reference.
 */
package nj.njah.ljy.mine.view;

import android.view.View;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

public class MineImgCodeActivity$$ViewBinder<T extends MineImgCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_code_img, "field 'mineCodeImg'");
    target.mineCodeImg = finder.castView(view, R.id.mine_code_img, "field 'mineCodeImg'");
  }

  @Override public void unbind(T target) {
    target.mineCodeImg = null;
  }
}
