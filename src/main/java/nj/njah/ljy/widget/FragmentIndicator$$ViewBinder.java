/*
 * Wires a FragmentIndicator's four tab containers, icons and labels to its fields by view id, and
 * routes clicks on the four containers to its onClick. bind must run after the bottom bar layout
 * is inflated into the target, because every lookup is required and fails if an id is absent.
 * unbind clears the same twelve fields.
 */
package nj.njah.ljy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nj.njah.ljy.R;

public class FragmentIndicator$$ViewBinder<T extends FragmentIndicator> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // both uses of it.
    view = finder.findRequiredView(source, R.id.bottomLy1, "field 'ly1' and method 'onClick'");
    target.ly1 = (LinearLayout) finder.castView(view, R.id.bottomLy1, "field 'ly1'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once; all four containers share that one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the four containers get click listeners; the icons and labels are bound as fields only.
    view = finder.findRequiredView(source, R.id.bottomImg1, "field 'img1'");
    target.img1 = (ImageView) finder.castView(view, R.id.bottomImg1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.bottomText1, "field 'textView1'");
    target.textView1 = (TextView) finder.castView(view, R.id.bottomText1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.bottomLy2, "field 'ly2' and method 'onClick'");
    target.ly2 = (LinearLayout) finder.castView(view, R.id.bottomLy2, "field 'ly2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomImg2, "field 'img2'");
    target.img2 = (ImageView) finder.castView(view, R.id.bottomImg2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.bottomText2, "field 'textView2'");
    target.textView2 = (TextView) finder.castView(view, R.id.bottomText2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.bottomLy3, "field 'ly3' and method 'onClick'");
    target.ly3 = (LinearLayout) finder.castView(view, R.id.bottomLy3, "field 'ly3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomImg3, "field 'img3'");
    target.img3 = (ImageView) finder.castView(view, R.id.bottomImg3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.bottomText3, "field 'textView3'");
    target.textView3 = (TextView) finder.castView(view, R.id.bottomText3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.bottomLy4, "field 'ly4' and method 'onClick'");
    target.ly4 = (LinearLayout) finder.castView(view, R.id.bottomLy4, "field 'ly4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomImg4, "field 'img4'");
    target.img4 = (ImageView) finder.castView(view, R.id.bottomImg4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.bottomText4, "field 'textView4'");
    target.textView4 = (TextView) finder.castView(view, R.id.bottomText4, "field 'textView4'");
  }

  @Override public void unbind(T target) {
    // These are exactly the fields set in bind, so after unbind the widget holds no view
    // references and setIndicator or clickBottomLy must not be called.
    target.ly1 = null;
    target.img1 = null;
    target.textView1 = null;
    target.ly2 = null;
    target.img2 = null;
    target.textView2 = null;
    target.ly3 = null;
    target.img3 = null;
    target.textView3 = null;
    target.ly4 = null;
    target.img4 = null;
    target.textView4 = null;
  }
}
