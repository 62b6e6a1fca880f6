/*
 * Hosts the four bottom tabs of the main screen, swapping fragments in one container as the
 * indicator reports a selection, and checks the app version at startup. initView adds the home
 * fragment, wires the indicator to this activity, requests storage and phone-state permissions and
 * asks the presenter for the version. The presenter answers through onGetAppVersion, which may
 * open a forced update dialog through setUpdateBean. The other three tab fragments are created on
 * first selection and kept in mFragments, which hideOthersFragment walks to show one and hide the
 * rest. Back must be pressed twice within two seconds to leave the app.
 */
package nj.njah.ljy.login.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.AppUtils;
import nj.njah.ljy.find.view.FindFragment;
import nj.njah.ljy.home.view.HomeFragment;
import nj.njah.ljy.mall.view.MallFragment;
import nj.njah.ljy.mine.impl.AppSettingView;
import nj.njah.ljy.mine.model.AppSettingModel;
import nj.njah.ljy.mine.presenter.AppSettingPresenter;
import nj.njah.ljy.mine.view.MineFragment;
import nj.njah.ljy.update.UpdateAppManager;
import nj.njah.ljy.update.model.UpdateAppBean;
import nj.njah.ljy.widget.FragmentIndicator;

public class MainActivity extends BasePresenterActivity<AppSettingPresenter> implements FragmentIndicator
        .FragmentIndicatorInterface, FragmentIndicator.OnIndicateListener, AppSettingView {
    HomeFragment homeFragment;
    MallFragment mallFragment;
    FindFragment findFragment;
    MineFragment mineFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    @Bind(R.id.indicator)
    FragmentIndicator indicator;
    /**
     * Every fragment added to the container so far, in the order first opened; hideOthersFragment
     * hides all entries except the chosen one.
     */
    private List<Fragment> mFragments;
    /**
     * Starting at 0 makes the first back press always show the exit hint, since the current time
     * minus 0 is far above 2000.
     */
    private long exitTime = 0;//双击退出的时间
    /**
     * Created in initView before the version request, so onGetAppVersion can fill updateAppBean
     * and hand it to this manager.
     */
    UpdateAppManager updateAppManager;

    UpdateAppBean updateAppBean;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public AppSettingPresenter setPresenter() {
        return new AppSettingPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setAppSettingView(this);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        mFragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        mFragments.add(homeFragment);
        // isAdd is true because the home fragment is not yet in the container; it is put in
        // mFragments first so the loop shows it.
        hideOthersFragment(homeFragment, true);

        indicator.setFragmentIndicatorInterface(this);
        indicator.setOnIndicateListener(this);
        // Starts on tab 0 with a transparent status bar to match the home fragment.
        indicator.setIndicator(0);
        setTransactionToolbar(true);
        setRxPermissions();
        updateAppManager = new UpdateAppManager();
        updateAppBean = new UpdateAppBean();
        // Issued last, after the update manager and bean exist, since the reply arrives in
        // onGetAppVersion, which fills and shows them.
        mPresenter.getAppVersion();
    }

    @Override
    public void onIndicate(View v, int which) {
        switch (which) {
            case 0:
                setTransactionToolbar(true);

                hideOthersFragment(homeFragment, false);
                break;
            case 1:
                setTransactionToolbar(false);
                if (mallFragment == null) {
                    mallFragment = new MallFragment();
                    mFragments.add(mallFragment);
                    hideOthersFragment(mallFragment, true);
                } else {
                    hideOthersFragment(mallFragment, false);
                }

                break;
            case 2:
                setTransactionToolbar(false);
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    mFragments.add(findFragment);
                    hideOthersFragment(findFragment, true);
                } else {
                    hideOthersFragment(findFragment, false);
                }

                break;
            case 3:
                setTransactionToolbar(false);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    mFragments.add(mineFragment);
                    hideOthersFragment(mineFragment, true);
                } else {
                    hideOthersFragment(mineFragment, false);
                }

                break;
        }
    }

    @Override
    public boolean hasLogin() {
        return true;
    }

    @Override
    public void goLogin() {
        UIManager.switcher(context, LoginActivity.class);
    }


    /**
     * 隐藏其它fragment，显示指定fragment
     */
    private void hideOthersFragment(Fragment fragment, boolean isAdd) {
        // A fresh transaction is begun on each call, since a committed transaction cannot be
        // committed again.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd) {
            fragmentTransaction.add(R.id.fragment1, fragment);
        }
        // Fragments not in mFragments are left untouched, so callers record a new fragment in the
        // list before calling.
        for (Fragment f : mFragments) {
            if (fragment.equals(f)) {
                fragmentTransaction.show(f);
            } else {
                fragmentTransaction.hide(f);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * CLEAR_TOP removes activities above an existing MainActivity in the task; the chosen tab
     * travels as the "targetTab" extra, which onNewIntent reads.
     */
    public static void startMainWithTab(Context context, int targetTabPosition) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("targetTab", targetTabPosition);
        context.startActivity(intent);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra falls back to 0, the home tab.
            int targetTab = intent.getIntExtra("targetTab", 0);
            indicator.clickBottomLy(targetTab);

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at 10000 ms with exitTime 0 gives 10000 > 2000, so the hint shows and
        // exitTime becomes 10000; a second press at 11500 gives 1500, so the app exits. Returning
        // true consumes the key either way, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastManager.showToast(context, "再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                BaseApplication.getInstance().exitApp();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * true lays content under a transparent status bar with fitsSystemWindows off; false gives a
     * white bar with content fitted below it. Both keep dark status bar text and call init to
     * apply the settings.
     */
    public void setTransactionToolbar(boolean translation) {
        if (translation) {
            mImmersionBar.statusBarDarkFont(true, 0f)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .supportActionBar(false).init();
        } else {
            mImmersionBar.statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .supportActionBar(false).init();
        }


    }

    /**
     * 动态申请权限
     */
    @SuppressLint("CheckResult")
    private void setRxPermissions() {
        // The Disposable from subscribe is not kept, hence the CheckResult suppression.
        // requestEach emits one Permission per requested name, each carrying its own granted and
        // rationale flags.
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                               @Override
                               public void accept(Permission permission) throws Exception {
                                   if (permission.granted) {
                                       // `permission.name` is granted !

                                   } else if (permission.shouldShowRequestPermissionRationale) {
                                       // Denied permission without ask never again


                                   } else {
                                       // Denied permission with ask never again
                                       // Need to go to the settings
                                   }
                               }
                           }
                );
    }

    /**
     * Versions are compared part by part as integers, e.g. "1.0.10" is above "1.0.9". A null
     * field or a non-numeric part reached before the versions differ throws, is caught and
     * logged, and then no dialog is shown. A
     * dialog appears only when the installed version is below the minimum, and it is always
     * forced.
     */
    @Override
    public void onGetAppVersion(AppSettingModel rsp) {
        if (rsp != null) {
            if (rsp.getApp() != null) {
                try {
                    // Strips dots and parses the server version, e.g. "2.1.3" becomes 213; if this
                    // throws, the catch below skips the minimum-version check entirely.
                    int newVersionCode = Integer.parseInt(rsp.getApp().getVersion().replace(".", ""));
                    /**
                     * 如果当前版本小于服务器最小版本则强制升级
                     */
                    if (compareVersion(AppUtils.getVersionName(context), rsp.getApp().getMinVersion()) < 0) {

                        // Passes true for both the hide-dialog and the constraint flags of the
                        // update bean.
                        setUpdateBean(rsp, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns the difference of the first unequal part, so its sign gives the order. Missing parts
     * count as "0": "1.2" against "1.2.0" returns 0, and "2.0" against "1.9.9" returns 1 at the
     * first part.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private void setUpdateBean(AppSettingModel rsp, boolean isconstraint) {

        // Any channel other than "ljy" downloads from a per-channel URL, e.g. channel "abc" gives
        // UrlConfig.APK_CHANNEL + "abc.apk"; the "ljy" channel uses the URL sent by the server.
        if (!BaseApplication.getInstance().channelName.equals("ljy")) {
            //渠道地址更新包
            String apkUrl = UrlConfig.APK_CHANNEL + BaseApplication.getInstance().channelName + ".apk";
            updateAppBean.setNewApkUrl(apkUrl);

        } else {
            //直接下载升级包
            updateAppBean.setNewApkUrl(rsp.getApp().getUrl());
        }
        updateAppBean.setNewVersion(rsp.getApp().getVersion());
        updateAppBean.setNewContent(rsp.getApp().getMsg());
        updateAppBean.setHideDialog(isconstraint);
        updateAppBean.setConstraint(isconstraint);
        // The bean is created once in initView and reused, with each field overwritten before the
        // dialog is shown.
        updateAppManager.showDialogFragment(context, updateAppBean);
    }
}
