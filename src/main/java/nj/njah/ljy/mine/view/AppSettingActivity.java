/*
 * Settings screen that shows the installed version and offers updates. initView asks the presenter
 * for the latest app version. onGetAppVersion compares that version with the installed version
 * name and, when they differ, relabels the update action and fills updateAppBean with the download
 * URL, version and message. A tap then either reports that the app is current or opens the update
 * dialog with that bean.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.utils.AppUtils;
import nj.njah.ljy.mine.impl.AppSettingView;
import nj.njah.ljy.mine.model.AppSettingModel;
import nj.njah.ljy.mine.presenter.AppSettingPresenter;
import nj.njah.ljy.update.UpdateAppManager;
import nj.njah.ljy.update.model.UpdateAppBean;

/**
 * 功能描述：系统设置
 */
public class AppSettingActivity extends BasePresenterActivity<AppSettingPresenter> implements AppSettingView {
    @Bind(R.id.version_tv)
    TextView versionTv;
    @Bind(R.id.update_version_tv)
    TextView updateVersionTv;
    @Bind(R.id.check_update_tv)
    TextView checkUpdateTv;
    /**
     * Stays null until onGetAppVersion receives a non-null app, so taps before then are ignored.
     */
    AppSettingModel model;
    UpdateAppManager updateAppManager;
    UpdateAppBean updateAppBean;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_set;
    }

    @Override
    public AppSettingPresenter setPresenter() {
        return new AppSettingPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setAppSettingView(this);
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleManager.setTitleTxt("系统设置");
        versionTv.setText("V" + AppUtils.getVersionName(context) + " (Beta)");
        updateAppManager = new UpdateAppManager();
        updateAppBean = new UpdateAppBean();
        mPresenter.getAppVersion();
    }

    @OnClick(R.id.check_update_tv)
    public void onViewClicked() {
        if (model != null && model.getApp() != null) {
            // Versions are compared as exact strings, so any difference counts as an update,
            // higher or lower. For example, "1.2" against "1.2.0" offers an update.
            if (model.getApp().getVersion().equals(AppUtils.getVersionName(context))) {
                ToastManager.showToast(context, "当前已是最新版本");
            } else {
                // updateAppBean was filled in onGetAppVersion under the same mismatch condition,
                // so the dialog receives the URL, version and message.
                updateAppManager.showDialogFragment(context, updateAppBean);
            }
        }
    }

    @Override
    public void onGetAppVersion(AppSettingModel model) {
        if (model != null && model.getApp() != null) {
            this.model = model;
            if (model.getApp().getVersion().equals(AppUtils.getVersionName(context))) {
                checkUpdateTv.setText("检查更新");
                checkUpdateTv.setTextColor(rs.getColor(R.color.text_color_black));
                updateVersionTv.setVisibility(View.GONE);
            } else {
                checkUpdateTv.setText("立即更新");
                checkUpdateTv.setTextColor(rs.getColor(R.color.home_check));
                updateVersionTv.setText("(可更新V" + model.getApp().getVersion() + ")");
                updateAppBean.setHideDialog(false);
                updateAppBean.setConstraint(false);
                // Any channel name other than "ljy" builds the APK address from APK_CHANNEL, the
                // name and ".apk": channel "abc" gives APK_CHANNEL + "abc.apk". "ljy" uses the URL
                // from the server response instead.
                if (!BaseApplication.getInstance().channelName.equals("ljy")) {// 渠道包下载地址
                    String url = UrlConfig.APK_CHANNEL + BaseApplication.getInstance().channelName + ".apk";
                    updateAppBean.setNewApkUrl(url);
                } else {// 服务端返回的下载地址
                    updateAppBean.setNewApkUrl(model.getApp().getUrl());
                }
                updateAppBean.setNewVersion(model.getApp().getVersion());
                updateAppBean.setNewContent(model.getApp().getMsg());
            }
        }
    }
}
