/*
 * Shared setup for the fragments, spread over the lifecycle. onAttach keeps the activity and its
 * resources, onCreate makes the presenter and joins EventBus, onCreateView inflates and binds the
 * layout, and onViewCreated calls initView. The two visibility callbacks keep isVisible current
 * and call lazyLoad when the fragment turns visible. onDestroy leaves EventBus and detaches the
 * presenter.
 */
package nj.njah.ljy.common.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import nj.njah.ljy.common.manager.AppLoadingManager;

/**
 * Base of the fragments: inflates and binds getLayoutRes (under the loading overlay when
 * enableLoading), calls initView once the view exists, and calls lazyLoad whenever the fragment
 * becomes visible again (shown after hide, or selected in a pager).
 */
public abstract class BasePresenterFragment<P extends BasePresenter> extends Fragment {

    protected FragmentActivity context;
    protected Resources rs;
    protected P mPresenter;
    protected AppLoadingManager loadingManager;
    protected boolean isVisible;
    protected boolean isOnResumeUpdate = false;

    protected abstract P setPresenter();

    protected abstract int getLayoutRes();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
        rs = context.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = setPresenter();
        if (enableEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (enableLoading()) {
            FrameLayout root = new FrameLayout(context);
            // Inflated against root only for its layout params and added by hand, so the overlay
            // created next lies on top of it.
            root.addView(inflater.inflate(getLayoutRes(), root, false));
            loadingManager = new AppLoadingManager(context, root);
            view = root;
        } else {
            view = inflater.inflate(getLayoutRes(), container, false);
        }
        // Binds to the view that is returned, which with loading on is the wrapper holding the
        // layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void initView() {
    }

    protected boolean enableLoading() {
        return false;
    }

    protected boolean enableEventBus() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A pager may set this before onCreateView, so lazyLoad can run before initView and before
        // the bound views exist.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        // Only a change of hidden state calls this, so the first showing of a newly added fragment
        // does not trigger lazyLoad.
        if (!hidden) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
