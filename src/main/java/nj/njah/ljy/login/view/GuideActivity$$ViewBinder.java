/*
 * Binds the guide screen's ViewPager into the activity's vp field and clears that field on unbind.
 */
package nj.njah.ljy.login.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import nj.njah.ljy.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'vp'");
        target.vp = finder.castView(view, R.id.viewpager, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.vp = null;
    }
}
