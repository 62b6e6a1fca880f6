/*
 * Drives the screen titled 发现. On start it loads news into a list and, depending on the
 * coarse-location answer, requests oil prices for either the located province or a default one;
 * the prices are shown as four rows in a vertical banner. Pull-to-refresh and the loading view's
 * retry reload only the news. Three rows lead to a nearby-station screen gated by five
 * permissions, a card screen gated by login, and an industry-news web page. The FindView callbacks
 * fill the views, and the location client is shut down together with the view.
 */
package nj.njah.ljy.find.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterFragment;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.find.adapter.FindVerticalBannerAdapter;
import nj.njah.ljy.find.adapter.IndustryConsultAdapter;
import nj.njah.ljy.find.impl.FindView;
import nj.njah.ljy.find.model.NewsModel;
import nj.njah.ljy.find.model.OilPriceBannerModel;
import nj.njah.ljy.find.model.OilPriceModel;
import nj.njah.ljy.find.presenter.FindPresenter;
import nj.njah.ljy.home.view.HtmlNoWebActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mall.view.FreeReceiveOilActivity;
import nj.njah.ljy.mall.view.NearOilStationActivity;
import nj.njah.ljy.widget.ListViewForScrollView;
import nj.njah.ljy.widget.VerticalBanner.VerticalBannerView;

public class FindFragment extends BasePresenterFragment<FindPresenter> implements FindView {

    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.find_vertical_banner)
    VerticalBannerView findVerticalBanner;
    @Bind(R.id.consult_lv)
    ListViewForScrollView consultLv;

    /**
     * Replaced by a new adapter on every oil-price reply that is not null.
     */
    FindVerticalBannerAdapter fAdapter;

    /**
     * Built once in initView and refilled by each non-empty news reply.
     */
    IndustryConsultAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_find;
    }

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Override
    protected FindPresenter setPresenter() {
        return new FindPresenter(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Sets the @Bind fields on the view returned by the superclass, which must already contain
        // the ids that the binder requires.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 获取权限
     */
    @SuppressLint("CheckResult")
    private void setRxPermissions() {
        // Requests all five permissions and gets one Permission per name. The nearby-station
        // screen opens only after all five have been granted.
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Each grant sets its own slot; denied answers are handled by the two
                        // branches below and never clear a slot, so slots granted earlier stay
                        // true until the check below resets them.
                        if (permission.granted) {
                            if (permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                isPermissionType[0] = permission.granted;
                            }
                            if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                isPermissionType[1] = permission.granted;
                            }
                            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                isPermissionType[2] = permission.granted;
                            }
                            if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                isPermissionType[3] = permission.granted;
                            }
                            if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                                isPermissionType[4] = permission.granted;
                            }
                            // Only once every slot is true does this open the station screen and
                            // clear all five flags, so the next tap has to collect all five again.
                            if (isPermissionType[0] && isPermissionType[1] && isPermissionType[2] && isPermissionType[3] && isPermissionType[4]) {
                                UIManager.switcher(context, NearOilStationActivity.class);
                                isPermissionType[0] = false;
                                isPermissionType[1] = false;
                                isPermissionType[2] = false;
                                isPermissionType[3] = false;
                                isPermissionType[4] = false;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // The flag limits this dialog to once per tap, even when several of
                            // the five permissions are denied together.
                            if (!isPermissionShowRequest) {
                                DialogManager.showSureHintDialog(context, "您拒接访问定位权限，同意后方可启用地图功能", null);
                                isPermissionShowRequest = true;
                            }
                        } else {
                            // Covers the case where the system will no longer show its prompt, so
                            // the dialog points the user to the app's permission settings instead;
                            // it is shown at most once per tap.
                            if (!isPermissionStop) {
                                DialogManager.showSureHintDialog(context, "您拒接访问定位权限，请在设置-应用-" + rs.getString(R.string.app_name) + "-权限中打开访问位置权限", null);
                                isPermissionStop = true;
                            }
                        }
                    }
                });
    }

    /**
     * Slot order: coarse location, fine location, write storage, read storage, phone state.
     */
    boolean[] isPermissionType = new boolean[]{false, false, false, false, false};

    /**
     * Both are reset to false in onViewClicked before each request.
     */
    boolean isPermissionShowRequest = false;
    boolean isPermissionStop = false;

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setFindView(this);
        titleTxt.setText("发现");
        // The news list is not paged here, so only pull-down refresh is enabled.
        refresh.setEnableLoadMore(false);
        // 刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getAllNews(context);
                // The spinner closes after a fixed 2000 ms, whatever happens to the request.
                refreshlayout.finishRefresh(2000);
            }
        });

        adapter = new IndustryConsultAdapter(context);
        consultLv.setAdapter(adapter);

        mPresenter.initLoadingView();

        mPresenter.getAllNews(context);

        // Oil prices are requested from inside this permission callback, not directly from
        // initView.
        getLocationPermissions();

        // Keeps the list from taking focus inside its scrolling parent.
        consultLv.setFocusable(false);

    }

    @Override
    public void onGetOilPriceData(OilPriceModel oilPriceModel) {
        if (oilPriceModel != null && oilPriceModel.getHykOilPrice() != null) {
            List<OilPriceBannerModel> data = new ArrayList<>();
            // All four rows share the city and differ only in fuel grade, with one price field
            // each: H0, H92, H95 and H98.
            data.add(new OilPriceBannerModel(oilPriceModel.getHykOilPrice().getCity(), "0#柴油", oilPriceModel.getHykOilPrice().getH0()));
            data.add(new OilPriceBannerModel(oilPriceModel.getHykOilPrice().getCity(), "92#汽油", oilPriceModel.getHykOilPrice().getH92()));
            data.add(new OilPriceBannerModel(oilPriceModel.getHykOilPrice().getCity(), "95#汽油", oilPriceModel.getHykOilPrice().getH95()));
            data.add(new OilPriceBannerModel(oilPriceModel.getHykOilPrice().getCity(), "98#汽油", oilPriceModel.getHykOilPrice().getH98()));
            fAdapter = new FindVerticalBannerAdapter(context, data);
            findVerticalBanner.setAdapter(fAdapter);
            findVerticalBanner.stop();
            findVerticalBanner.start();
        }
    }

    @Override
    public void onGetNewsData(NewsModel newsModel) {
        // A null or empty reply leaves the previous news on screen instead of clearing it.
        if (newsModel != null && newsModel.getList() != null && newsModel.getList().size() > 0) {
            adapter.setDatas(newsModel.getList());
        }
    }

    @Override
    public void onGetDataLoading(boolean isSuccess) {
        // Success shows the content and tells the loading manager; failure only hides the refresh
        // layout.
        if (isSuccess) {
            refresh.setVisibility(View.VISIBLE);
            loadingManager.networkSuccess();
        } else {
            refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetLoadingFail() {
        // The retry only asks for the INTERNET permission and reloads the news; oil prices are not
        // requested again.
        loadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                setNetRxPermissions();
                mPresenter.getAllNews(context);
            }
        });
    }


    @OnClick({R.id.ll_near_station, R.id.ll_get_oil_card, R.id.industry_consult_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_near_station://附近加油站
                // Clearing both flags lets each denial dialog appear once more for this tap.
                isPermissionShowRequest = false;
                isPermissionStop = false;
                setRxPermissions();
                break;

            case R.id.ll_get_oil_card://领取加油卡
                // Without a login the user goes to the login screen and the card screen is not
                // opened.
                if (!BaseApplication.getInstance().isLogin()) {
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                UIManager.switcher(context, FreeReceiveOilActivity.class);
                break;

            case R.id.industry_consult_ll://行业资讯
                // HtmlNoWebActivity takes the page title and URL through this map.
                Map<String, Object> data = new HashMap<>();
                data.put("title", "行业资讯");
                data.put("htmlUrl", UrlConfig.CONSULT_LIST);
                UIManager.switcher(context, data, HtmlNoWebActivity.class);
                break;

        }
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Default province, used whenever the location permission is refused.
     */
    private String locationProvince = "浙江";


    /**
     * 获取定位权限
     */
    @SuppressLint("CheckResult")
    private void getLocationPermissions() {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // On a grant, the price request waits for the location fix in
                        // mAMapLocationListener. On any denial it is made at once with the default
                        // province, and the dialog appears only when the system would still show
                        // its prompt again.
                        if (permission.granted) {
                            getLocationMap();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            locationProvince = "浙江";
                            mPresenter.getOilPrice(context, locationProvince);
                            DialogManager.showSureHintDialog(context, "您拒接访问定位权限，同意后方可启用今日油价功能", null);
                        } else {
                            locationProvince = "浙江";
                            mPresenter.getOilPrice(context, locationProvince);
                        }
                    }
                });
    }

    /**
     * Builds a new AMap client for a single high-accuracy fix with caching off; the result arrives
     * in mAMapLocationListener, and the client is released in onDestroyView.
     */
    private void getLocationMap() {
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);

        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 地图定位监听
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A province name that is empty or shorter than two characters triggers no price
            // request at all.
            if (!StringUtils.isEmpty(amapLocation.getProvince()) && amapLocation.getProvince().length() >= 2) {
                if (amapLocation.getProvince().contains("内蒙古") || amapLocation.getProvince().contains("黑龙江")) {
                    // These two names are three characters long, so three are kept; other names
                    // are cut to two, for example 浙江省 becomes 浙江.
                    locationProvince = amapLocation.getProvince().substring(0, 3);
                } else {
                    locationProvince = amapLocation.getProvince().substring(0, 2);

                }
                LogUtils.i("province：" + locationProvince);
                mPresenter.getOilPrice(context, locationProvince);
            }
        }
    };

    /**
     * 获取网络权限
     */
    @SuppressLint("CheckResult")
    private void setNetRxPermissions() {
        // Any exception thrown while building or subscribing is printed and does not propagate.
        try {
            RxPermissions rxPermissions = new RxPermissions(context);
            rxPermissions.requestEach(Manifest.permission.INTERNET)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {

                            } else if (permission.shouldShowRequestPermissionRationale) {

                            } else {

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client built for this view's fix reports nothing after it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Nulls the four bound fields, so no code may touch them after this point.
        ButterKnife.unbind(this);
    }
}
