/*
 * Shared setup for the app's activities, done in onCreate in a fixed order so that initView,
 * called last, finds the layout bound and the title, status bar, loading overlay and EventBus
 * ready. Subclasses turn parts on or off through the hooks, which by default give no layout, a
 * status bar, no loading overlay and no EventBus. Each activity joins BaseApplication's list when
 * created and leaves it when destroyed.
 */
package nj.njah.ljy.common.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import nj.njah.ljy.R;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.widget.barlibrary.ImmersionBar;

/**
 * Base of every activity: sets the layout of getLayoutRes and binds it, then prepares the title
 * bar, status bar, loading overlay and EventBus as the hooks ask, then calls initView.
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity context;
    protected Resources rs;
    protected TitleManager titleManager;
    protected ImmersionBar mImmersionBar;
    protected AppLoadingManager appLoadingManager;
    protected boolean isOnResumeUpdate = false;

    private final List<EditText> watchedEdits = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        rs = getResources();
        // getInstance stays null until BaseApplication.onCreate has run, so in that case the list
        // is skipped instead of failing.
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().addActivity(this);
        }
        // With the default 0, no layout is set and ButterKnife is not bound, so the subclass has
        // to set its own content.
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes());
            ButterKnife.bind(this);
        }
        titleManager = new TitleManager(this);
        if (enabledImmersionBar()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .init();
        }
        if (enableLoading()) {
            // Created after setContentView, so the overlay is added above the layout already in
            // the content view; it starts in its loading state.
            appLoadingManager = new AppLoadingManager(this, (ViewGroup) findViewById(android.R.id.content));
        }
        if (enableEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Runs last so that overrides can use every field set above.
        initView();
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected void initView() {
    }

    protected boolean enabledImmersionBar() {
        return true;
    }

    protected boolean enableLoading() {
        return false;
    }

    protected boolean enableEventBus() {
        return false;
    }

    /**
     * Watches the field; onInputEmptyChanged tells on each change whether all watched fields are
     * filled.
     */
    protected void watchEditText(EditText editText) {
        // A field passed twice is listed twice and gets two listeners, but the all-filled answer
        // stays the same.
        watchedEdits.add(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks every watched field, not only the one that changed: with two fields,
                // typing into the first while the second is empty reports false.
                boolean allNotEmpty = true;
                for (EditText edt : watchedEdits) {
                    if (edt.getText().length() == 0) {
                        allNotEmpty = false;
                    }
                }
                onInputEmptyChanged(allNotEmpty);
            }
        });
    }

    protected void onInputEmptyChanged(boolean allNotEmpty) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegistered guards the call, so this holds whatever enableEventBus returned.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().removeActivity(this);
        }
    }
}
