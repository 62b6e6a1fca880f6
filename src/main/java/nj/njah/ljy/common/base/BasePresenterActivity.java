/*
 * Gives BaseActivity a presenter, whose life is framed by onCreate and onDestroy.
 */
package nj.njah.ljy.common.base;

import android.os.Bundle;

/**
 * Activity with a presenter, created before initView and detached on destroy.
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    public abstract P setPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because that calls initView, which may use the
        // presenter.
        mPresenter = setPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
