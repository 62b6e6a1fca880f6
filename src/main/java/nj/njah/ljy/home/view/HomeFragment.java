/*
 * Drives the home screen: it binds views, sets up the lists and a pull-to-refresh, asks
 * HomePresenter for each section's data, and fills in the views as the presenter calls back
 * through the HomeView methods. initView registers this fragment with the presenter before it
 * starts the requests for the popup, banner, scrolling notices, recharge packages, mall list and
 * activities. A pull-to-refresh or the retry after a failed load re-requests only the banner,
 * notices, recharge and mall sections. Each of these first stops the vertical banner, because the
 * notices callback builds a new adapter and restarts it. Clicks on the shortcut views go through
 * onViewClicked, which opens web pages or screens and sends logged-out users to login for the
 * recharge, free-oil and package entries.
 */
package nj.njah.ljy.home.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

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
import nj.njah.ljy.common.manager.BannerGlideImageLoader;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.find.model.FindModel;
import nj.njah.ljy.find.view.ActivitiesCenterActivity;
import nj.njah.ljy.home.adapter.ActivitiesCenterAdapter2;
import nj.njah.ljy.home.adapter.HomeMallAdapter;
import nj.njah.ljy.home.adapter.HomePacketAdapter;
import nj.njah.ljy.home.adapter.VerticalBannerAdapter;
import nj.njah.ljy.home.impl.HomeView;
import nj.njah.ljy.home.model.HomeAppPop;
import nj.njah.ljy.home.model.HomeBannerModel;
import nj.njah.ljy.home.model.HomeLoopModel;
import nj.njah.ljy.home.model.HomeMallModel;
import nj.njah.ljy.home.model.HomeModel;
import nj.njah.ljy.home.model.HomeVerticalLoopModel;
import nj.njah.ljy.home.presenter.HomePresenter;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mall.view.FreeReceiveOilActivity;
import nj.njah.ljy.mall.view.MallActivity;
import nj.njah.ljy.widget.Mylistview;
import nj.njah.ljy.widget.VerticalBanner.VerticalBannerView;

public class HomeFragment extends BasePresenterFragment<HomePresenter> implements HomeView {

    //自定义的控件
    @Bind(R.id.home_refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.vertical_banner)
    VerticalBannerView verticalBanner;
    @Bind(R.id.pack_list)
    RecyclerView packList;
    @Bind(R.id.mall_rv)
    RecyclerView mallRv;
    @Bind(R.id.tv_home_package)
    TextView tv_home_package;
    @Bind(R.id.self_img)
    ImageView self_img;
    @Bind(R.id.xinrenzhuanxiang_img)
    ImageView xinrenzhuanxiang_img;
    @Bind(R.id.yaoqinghaoyou_img)
    ImageView yaoqinghaoyou_img;
    /**
     * packetAdapter and homeMallAdapter are created once in initView, and the callbacks only hand
     * them new lists.
     */
    HomePacketAdapter packetAdapter;
    HomeMallAdapter homeMallAdapter;

    @Bind(R.id.welfare_rcv)
    Mylistview mylistview;
    /**
     * Replaced with a fresh instance every time onGetHomeLoopData runs.
     */
    VerticalBannerAdapter adapter;
    //Dialog
    private Dialog homePopDialog;

    /**
     * Created once in initView; onGetActivitiesData passes it the activity list.
     */
    private ActivitiesCenterAdapter2 activitiesCenterAdapter;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected HomePresenter setPresenter() {
        return new HomePresenter(context);
    }

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setLlVisible();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        setLlVisible();
    }

    /**
     * 设置可见的view
     */
    private void setLlVisible() {
        if (BaseApplication.getInstance().isLogin()) {

        } else {

        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Taking focus away from the list keeps it from pulling the page's scroll position to
        // itself when its items load; packList and mallRv get the same call at the end of this
        // method.
        mylistview.setFocusable(false);
        // The presenter needs this view set before any of the requests below, because their
        // results come back through the HomeView methods.
        mPresenter.setHomeView(this);
        refresh.setEnableLoadMore(false);//取消上拉加载更多功能
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The notices callback installs a new adapter and calls start, so the running
                // banner is stopped before its data is requested again.
                if (verticalBanner != null) {
                    verticalBanner.stop();
                }
                mPresenter.getHomeBanner(context);
                mPresenter.getHomeLoop(context);
                mPresenter.getHomeRecharge(context);
                mPresenter.getHomeMallList(context);
                // finishRefresh(2000) ends the refresh indicator after a fixed 2000 ms delay,
                // whether or not the four requests have answered.
                refreshlayout.finishRefresh(2000);
            }
        });
        packetAdapter = new HomePacketAdapter(context);
        // The grid has two spans per line. The later setOrientation call is the one in effect, so
        // the package grid scrolls horizontally with two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 2);

        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        packList.setLayoutManager(manager);
        packList.setAdapter(packetAdapter);

        homeMallAdapter = new HomeMallAdapter(context);
        // The mall grid stays vertical: two columns, with rows added as items arrive.
        GridLayoutManager mallManager = new GridLayoutManager(context, 2);
        mallManager.setAutoMeasureEnabled(true);
        mallManager.setOrientation(GridLayoutManager.VERTICAL);
        mallRv.setLayoutManager(mallManager);
        mallRv.setAdapter(homeMallAdapter);

        activitiesCenterAdapter = new ActivitiesCenterAdapter2(context);
        mylistview.setAdapter(activitiesCenterAdapter);

        // initLoadingView comes before the requests, which are all issued without waiting for one
        // another; the popup and the activity list are fetched only here, not on refresh or retry.
        mPresenter.initLoadingView();
        mPresenter.getHomeAppPopImg(context);
        mPresenter.getHomeBanner(context);
        mPresenter.getHomeLoop(context);
        mPresenter.getHomeRecharge(context);
        mPresenter.getHomeMallList(context);
        mPresenter.getActListData(context);
        packList.setFocusable(false);//让RecyclerView失去焦点
        mallRv.setFocusable(false);

    }

    @Override
    public void onGetDataLoading(boolean isSuccess) {
        // On success the content layout becomes visible and the loading manager is told the
        // network worked; on failure only the content layout is hidden.
        if (isSuccess) {
            refresh.setVisibility(View.VISIBLE);
            loadingManager.networkSuccess();
        } else {
            refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetHomeBannerData(HomeBannerModel model) {
        // A missing or empty list leaves the banner untouched, so a refresh that returns nothing
        // keeps the previous images.
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            List<String> imageUrls = new ArrayList<>();
            imageUrls.clear();
            // Image URLs are collected in list order, so banner position i matches
            // model.getList().get(i) in the click handler below.
            for (int i = 0; i < model.getList().size(); i++) {
                imageUrls.add(model.getList().get(i).getBannerImg());
            }
            // setDelayTime(3000) turns the banner pages every 3000 ms.
            banner.setImages(imageUrls).setImageLoader(new BannerGlideImageLoader())
                    .setDelayTime(3000).start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", model.getList().get(position).getTitle());
                    map.put("htmlUrl", model.getList().get(position).getUrl());
                    // Share fields are passed only when the item has a non-empty share URL, so the
                    // web page gets either all four share keys or none of them.
                    if (!StringUtils.isEmpty(model.getList().get(position).getShareUrl())){
                        map.put("shareTitle",model.getList().get(position).getShareTitle());
                        map.put("shareSonTitle",model.getList().get(position).getShareSonTitle());
                        map.put("shareUrl",model.getList().get(position).getShareUrl());
                        map.put("shareImg",model.getList().get(position).getShareImg());
                    }
                    UIManager.switcher(context, map, HtmlWebActivity.class);
                }
            });
        }
    }

    @Override
    public void onGetHomeLoopData(HomeLoopModel model) {
        // The notice list is rebuilt from scratch on every call: at most one notice of type 0
        // comes first, then one type-1 entry for each loop item.
        List<HomeVerticalLoopModel> data = new ArrayList<>();
        data.clear();

        //设置新闻通知
        if (model.getHykNotice() != null) {
            // The notice is skipped unless both its id and its title are present.
            if (model.getHykNotice().getId() != null && model.getHykNotice().getTitle() != null) {
                data.add(new HomeVerticalLoopModel(0, model.getHykNotice().getId(), model.getHykNotice().getTitle()));
            }
        }

        //设置走马灯数据
        if (model.getList() != null && model.getList().size() > 0) {
            for (int i = 0; i < model.getList().size(); i++) {
                // Loop entries have no id of their own and use "0"; the text joins the phone and
                // the goods id, so a goods id of 100 ends the text with 充值了100.
                data.add(new HomeVerticalLoopModel(1, "0",
                        "用户" + model.getList().get(i).getUserPhone() + "充值了" + model.getList().get(i).getGoodsId()));
            }
        }
        // An empty data list still gets a new adapter and a start call.
        adapter = new VerticalBannerAdapter(context, data);
        verticalBanner.setAdapter(adapter);
        verticalBanner.start();
    }

    @Override
    public void onGetHomeRechargeData(HomeModel model) {
        if (model != null && model.getList2() != null && model.getList2().size() > 0) {
            // The header uses the lowest discount, an activity discount above zero counting for its
            // package. For example, a lowest discount of 8.5 gives text ending in 8.5 followed by
            // the discount suffix.
            packetAdapter.setDataList(model.getList2());
            // The search starts from the first item's plain discount, ignoring its activity
            // discount, and the loop then checks that first item again. With items (9.0, activity
            // 8.5) and (9.5, no activity), lowest starts at 9.0, drops to 8.5 and stays there.
            String lowest = model.getList2().get(0).getDiscount();
            for (HomeModel.HomeRecharge item : model.getList2()) {
                // An activity discount counts only when it parses above zero; a null or
                // non-numeric discount string makes Double.parseDouble throw.
                String discount = item.getActivityDiscount() != null && Double.parseDouble(item.getActivityDiscount()) > 0
                        ? item.getActivityDiscount() : item.getDiscount();
                if (Double.parseDouble(discount) < Double.parseDouble(lowest)) {
                    lowest = discount;
                }
            }
            // The lowest value is shown as its original string, so a discount of 8.50 is displayed
            // as 8.50.
            tv_home_package.setText("按月充值 超值折扣 低至" + lowest + "折");
        }
    }

    @Override
    public void onGetActivitiesData(FindModel model) {
        // A missing or empty activity list keeps whatever the adapter already shows.
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            activitiesCenterAdapter.setDatas(model.getList());
        }
    }

    @Override
    public void onGetHomeAppPop(HomeAppPop model) {
        // Without an ad image no popup is shown, and any earlier dialog stays as it is.
        if (model.getHykAd() != null && model.getHykAd().getAppImg() != null) {
            // Dismissing the previous dialog first means this method keeps at most one popup on
            // screen.
            if (homePopDialog != null) {
                homePopDialog.dismiss();
                homePopDialog = null;
            }
            homePopDialog = DialogManager.getHomePopDialog(context, model.getHykAd().getAppImg(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the web page only if the ad has a URL; otherwise nothing is
                    // opened.
                    if (model.getHykAd().getUrl() != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("title", model.getHykAd().getTitle());
                        map.put("htmlUrl", model.getHykAd().getUrl());
                        UIManager.switcher(context, map, HtmlWebActivity.class);
                    }
                }
            });
            homePopDialog.show();
        }
    }

    @Override
    public void onGetHomeMallData(HomeMallModel model) {
        //商城
        if (model != null && model.getList() != null && model.getList().size() >= 0) {
            // Any non-null list, including an empty one, is handed to the adapter.
            homeMallAdapter.setDataList(model.getList());
        }
    }


    @Override
    public void onNetLoadingFail() {
        // The retry callback requests the network permission and then reloads the same four
        // sections as pull-to-refresh, again stopping the vertical banner before its data is
        // rebuilt.
        loadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                setNetRxPermissions();
                if (verticalBanner != null) {
                    verticalBanner.stop();
                }
                mPresenter.getHomeBanner(context);
                mPresenter.getHomeLoop(context);
                mPresenter.getHomeRecharge(context);
                mPresenter.getHomeMallList(context);

            }
        });
    }


    @OnClick({R.id.xinrenzhuanxiang_img, R.id.yaoqinghaoyou_img, R.id.home_oil_recharge_ll, R.id.home_get_oil_ll, R.id.home_invite_friends_ll, R.id.home_mall_ll, R.id.rl_oil_package, R.id.self_img, R.id.rl_mall, R.id.huodong_more_ll})
    public void onViewClicked(View view) {
        // Clicks for which Utils.isFastClick returns true are dropped, in addition to the binder's
        // debouncing listeners.
        if (!Utils.isFastClick()) {
            switch (view.getId()) {
                // This case and home_invite_friends_ll open the same invite page with the same
                // title.
                case R.id.yaoqinghaoyou_img:
                    Map<String, Object> inviteMap = new HashMap<>();
                    inviteMap.put("title", "邀请好友");
                    inviteMap.put("htmlUrl", UrlConfig.INVITE_FRIEND);
                    UIManager.switcher(context, inviteMap, HtmlWebActivity.class);
                    break;
                case R.id.huodong_more_ll:
                    UIManager.switcher(context, ActivitiesCenterActivity.class);
                    break;
                case R.id.home_mall_ll:
                    UIManager.switcher(context, MallActivity.class);
                    break;
                // The recharge, free-oil and oil-package entries first check login and send
                // logged-out users to LoginActivity instead.
                case R.id.home_oil_recharge_ll://充值
                    if (!BaseApplication.getInstance().isLogin()) {
                        UIManager.switcher(context, LoginActivity.class);
                    } else {
                        UIManager.switcher(context, RechargeActivity.class);
                    }
                    break;
                case R.id.home_get_oil_ll://免费获得
                    if (!BaseApplication.getInstance().isLogin()) {
                        UIManager.switcher(context, LoginActivity.class);
                    } else {
                        UIManager.switcher(context, FreeReceiveOilActivity.class);
                    }
                    break;
                case R.id.home_invite_friends_ll://邀请好友
                    Map<String, Object> inviteFriendsMap = new HashMap<>();
                    inviteFriendsMap.put("title", "邀请好友");
                    inviteFriendsMap.put("htmlUrl", UrlConfig.INVITE_FRIEND);
                    UIManager.switcher(context, inviteFriendsMap, HtmlWebActivity.class);
                    break;
                case R.id.rl_oil_package:
                    if (!BaseApplication.getInstance().isLogin()) {
                        UIManager.switcher(context, LoginActivity.class);
                    } else {
                        Map<String,Object> m = new HashMap<>();
                        // The value 500 is passed as an Integer under the adviceMoney key to
                        // RechargePackageActivity.
                        m.put("adviceMoney",500);
                        UIManager.switcher(context, m, RechargePackageActivity.class);
                    }
                    break;
                case R.id.xinrenzhuanxiang_img:
                    Map<String, Object> newcomerMap = new HashMap<>();
                    newcomerMap.put("title", "新人专享");
                    newcomerMap.put("htmlUrl", UrlConfig.NEWCOMER_EXCLUSIVE);
                    UIManager.switcher(context, newcomerMap, HtmlWebActivity.class);
                    break;
                case R.id.self_img:
                    Map<String, Object> safetyMap = new HashMap<>();
                    safetyMap.put("title", "安全保障");
                    safetyMap.put("htmlUrl", UrlConfig.INVITE_SELF);
                    UIManager.switcher(context, safetyMap, HtmlWebActivity.class);
                    break;
                // rl_mall and home_mall_ll both open MallActivity.
                case R.id.rl_mall:
                    UIManager.switcher(context, MallActivity.class);
                    break;
            }
        }
    }


    //申请网络
    @SuppressLint("CheckResult")
    private void setNetRxPermissions() {
        // The CheckResult lint warning is suppressed because the subscription returned by
        // subscribe is not kept.
        try {
            RxPermissions rxPermissions = new RxPermissions(context);
            // requestEach emits one Permission for each requested name, here only INTERNET, and
            // every emission shows a toast; the rationale branch and the plain-denial branch show
            // the same text.
            rxPermissions.requestEach(Manifest.permission.INTERNET).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted) {
                        ToastManager.showToast(context, "用户同意网络权限");
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastManager.showToast(context, "用户未同意网络权限");
                    } else {
                        ToastManager.showToast(context, "用户未同意网络权限");
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while creating or subscribing is printed and otherwise ignored, so the
            // reloads in the retry callback still run.
            e.printStackTrace();
        }
    }
}
