/*
 * Drives the account page and switches it between a logged-in and a logged-out state. updateView
 * runs on resume, on lazy load while visible, and on pull-to-refresh. When logged in it shows the
 * masked account name and asks MinePresenter for account data and new messages. The presenter
 * answers through the MineView callbacks, which fill the balance, the horizontal oil list or its
 * empty state, the monthly totals and the message dot. When logged out, updateView resets every
 * value to a zero placeholder instead. Taps on fifteen views go through onViewClicked, which
 * mostly sends logged-out users to login and otherwise opens the matching screen.
 */
package nj.njah.ljy.mine.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterFragment;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mine.adapter.MineOilAdapter;
import nj.njah.ljy.mine.impl.MineView;
import nj.njah.ljy.mine.model.MessageNewModel;
import nj.njah.ljy.mine.model.MineModel;
import nj.njah.ljy.mine.presenter.MinePresenter;
import nj.njah.ljy.widget.layoutmanager.GalleryLayoutManager;
import nj.njah.ljy.widget.layoutmanager.ScaleTransformer;

public class MineFragment extends BasePresenterFragment<MinePresenter> implements MineView {

    /**
     * These view fields are filled by MineFragment$$ViewBinder and set back to null by its unbind,
     * so they may only be touched while the layout exists.
     */
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.set_img)
    ImageView setImg;
    @Bind(R.id.mine_name_tv)
    TextView mineNameTv;
    @Bind(R.id.mine_msg_red_img)
    ImageView mineMsgRedImg;
    @Bind(R.id.no_oil_rl)
    RelativeLayout noOilRl;
    @Bind(R.id.oil_page_rv)
    RecyclerView oilPageRv;
    @Bind(R.id.oil_plan_ll)
    LinearLayout oilPlanLl;
    @Bind(R.id.should_money_tv)
    TextView shouldMoneyTv;
    @Bind(R.id.already_money_tv)
    TextView alreadyMoneyTv;
    @Bind(R.id.mine_balance_tv)
    TextView mineBalanceTv;
    @Bind(R.id.no_login_ll)
    RelativeLayout noLoginLl;

    /**
     * Created in initView; onGetMineData writes into it without a null check, so data must not
     * arrive before initView has run.
     */
    MineOilAdapter adapter;

    @Override
    protected MinePresenter setPresenter() {
        return new MinePresenter(context);
    }

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Override
    public void onResume() {
        // Refreshing on every resume means a login or logout done in another screen, such as
        // LoginActivity opened from here, shows as soon as the user comes back.
        super.onResume();
        updateView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skips the refresh while the base fragment reports no context or not visible, so hidden
        // pages send no requests.
        if (context != null && isVisible) {
            updateView();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this fragment as the presenter's MineView; without it none of the onGet
        // callbacks below would reach this screen.
        mPresenter.setMineView(this);

        // The page is a single screen, so only pull-to-refresh is enabled.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                updateView();
                // Closes the refresh header after a fixed 2000 ms, regardless of when the
                // presenter's two requests actually return.
                refreshlayout.finishRefresh(2000);
            }
        });
        final GalleryLayoutManager lm = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
        lm.attach(oilPageRv, 0);
        lm.setItemTransformer(new ScaleTransformer());
        adapter = new MineOilAdapter(context);
        oilPageRv.setAdapter(adapter);

        mPresenter.initLoadingView();
    }

    /**
     * Chooses the screen state from BaseApplication's login flag. Only the logged-in branch sends
     * network requests.
     */
    private void updateView() {
        if (BaseApplication.getInstance().isLogin()) {
            noLoginLl.setVisibility(View.GONE);

            setImg.setVisibility(View.VISIBLE);
            String phone = BaseApplication.getInstance().getAccount();
            if (!StringUtils.isEmpty(phone)) {
                // Shows the account number masked by hideUserPhone; an empty account shows a blank
                // name rather than the logged-out prompt.
                mineNameTv.setText(StringUtils.hideUserPhone(phone));
            } else {
                mineNameTv.setText("");
            }
            // Both requests are sent on every call, and their results come back asynchronously
            // through onGetMineData and onGetNewMessage.
            mPresenter.getMineData(context);
            mPresenter.getNewMessage(context);
        } else {
            // Resets every figure and indicator to its zero or hidden state, so the balance,
            // totals or message dot of a previous session do not linger after logout.
            noLoginLl.setVisibility(View.VISIBLE);

            setImg.setVisibility(View.GONE);
            mineNameTv.setText("登录/注册");
            mineBalanceTv.setText("0.00元");
            mineMsgRedImg.setVisibility(View.GONE);
            oilPageRv.setVisibility(View.GONE);
            noOilRl.setVisibility(View.VISIBLE);
            shouldMoneyTv.setText("本月应加：0.00元");
            alreadyMoneyTv.setText("本月已加：0.00元");
            oilPlanLl.setVisibility(View.GONE);
            mPresenter.setLoadingView();
        }
    }

    @Override
    public void onGetDataLoading(boolean isSuccess) {
        if (isSuccess) {
            refresh.setVisibility(View.VISIBLE);
            loadingManager.networkSuccess();
        } else {
            refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMineData(MineModel model) {
        if (model != null) {
            mineBalanceTv.setText(StringUtils.formatDouble(model.getAccountBalance()) + "元");
        }
        if (model == null || model.getList() == null || model.getList().size() <= 0) {
            oilPageRv.setVisibility(View.GONE);
            noOilRl.setVisibility(View.VISIBLE);
            if (model != null) {
                shouldMoneyTv.setText("本月应加：" + StringUtils.formatDouble(model.getUserReadyMoney()) + "元");
                alreadyMoneyTv.setText("本月已加：" + StringUtils.formatDouble(model.getUserEndMoney()) + "元");
            }
            // Only the exact string "1" reveals the plan row; a null model, an empty sign or any
            // other value hides it.
            if (model != null && !StringUtils.isEmpty(model.getSign()) && model.getSign().equals("1")) {
                oilPlanLl.setVisibility(View.VISIBLE);
            } else {
                oilPlanLl.setVisibility(View.GONE);
            }
        } else {
            oilPageRv.setVisibility(View.VISIBLE);
            noOilRl.setVisibility(View.GONE);
            adapter.setDataList(model.getList());
        }
    }

    @Override
    public void onGetNewMessage(MessageNewModel model) {
        // The red dot appears only for a count above zero; a null model, a zero count or a
        // negative count hides it.
        if (model != null && model.getCount() > 0) {
            mineMsgRedImg.setVisibility(View.VISIBLE);
        } else {
            mineMsgRedImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetLoadingFail() {
        // The retry button first runs the INTERNET permission request, then repeats both data
        // requests only while logged in. A logged-out user's retry sends nothing.
        loadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                setNetRxPermissions();
                if (BaseApplication.getInstance().isLogin()) {
                    mPresenter.getMineData(context);
                    mPresenter.getNewMessage(context);
                }
            }
        });
    }

    @OnClick({R.id.set_img, R.id.mine_name_tv, R.id.msg_img, R.id.mine_set_ll, R.id.oil_manager_ll,
            R.id.no_oil_rl, R.id.mine_phone_ll, R.id.mine_help_center_ll, R.id.mine_oil_plan_ll,
            R.id.mall_order_ll, R.id.oil_order_ll, R.id.mine_coupons_ll, R.id.mine_balance_ll,
            R.id.call_phone_tv, R.id.img_login})
    public void onViewClicked(View view) {
        // A second guard on top of the binder's debouncing: a click that Utils.isFastClick rejects
        // does nothing at all.
        if (Utils.isFastClick()) {
            return;
        }
        Map<String, Object> map;
        // Every case except mine_phone_ll and call_phone_tv sends a logged-out user to
        // LoginActivity and returns before opening its screen. img_login does nothing for a user
        // who is already logged in.
        switch (view.getId()) {
            case R.id.set_img:
            case R.id.mine_name_tv:
            case R.id.mine_set_ll:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                UIManager.switcher(context, MineCenterActivity.class);
                break;
            case R.id.msg_img:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                // Each web page opened from here is passed the same two keys, title and htmlUrl,
                // and only the values change between the message, help and plan pages.
                map = new HashMap<>();
                map.put("title", "消息中心");
                map.put("htmlUrl", UrlConfig.MSG_CENTER);
                UIManager.switcher(context, map, HtmlWebActivity.class);
                break;
            case R.id.no_oil_rl:
            case R.id.oil_manager_ll:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                UIManager.switcher(context, OilManagerActivity.class);
                break;
            case R.id.mine_phone_ll:
                UIManager.switcher(context, ServiceCenterActivity.class);
                break;
            case R.id.mine_help_center_ll:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                map = new HashMap<>();
                map.put("title", "帮助中心");
                map.put("htmlUrl", UrlConfig.HELP_CENTER);
                UIManager.switcher(context, map, HtmlWebActivity.class);
                break;
            case R.id.mine_oil_plan_ll:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                map = new HashMap<>();
                map.put("title", "加油计划");
                map.put("htmlUrl", UrlConfig.ADD_OIL_PLAN);
                UIManager.switcher(context, map, HtmlWebActivity.class);
                break;
            case R.id.mall_order_ll:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                UIManager.switcher(context, MallOrderListActivity.class);
                break;
            case R.id.oil_order_ll:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                UIManager.switcher(context, OilOrderListActivity.class);
                break;
            case R.id.mine_coupons_ll:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                UIManager.switcher(context, CouponsListActivity.class);
                break;
            case R.id.mine_balance_ll:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                    return;
                }
                UIManager.switcher(context, MineBalanceActivity.class);
                break;
            case R.id.call_phone_tv:
                callPhone();
                break;
            case R.id.img_login:
                if(!BaseApplication.getInstance().isLogin()){
                    UIManager.switcher(context, LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    //拨号请求
    @SuppressLint("CheckResult")
    private void callPhone() {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            DialogManager.getServiceCallDialog(context, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    // ACTION_CALL dials without further confirmation and needs
                                    // CALL_PHONE, which is why this intent is built only inside
                                    // the granted branch.
                                    intent.setAction(Intent.ACTION_CALL);
                                    // Hyphens are stripped before building the tel: URI, so a
                                    // resource value of "12-34" gives "tel:1234".
                                    Uri data = Uri.parse("tel:" + rs.getString(R.string.call_number).replace("-", ""));
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }).show();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastManager.showToast(context, "您拒接访问电话权限，同意后方可联系客服");
                        } else {
                            ToastManager.showToast(context, "您拒接访问电话权限，请在设置-应用-" + rs.getString(R.string.app_name) + "-权限中打开电话权限");
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void setNetRxPermissions() {
        // Any exception thrown while creating RxPermissions or subscribing is printed and
        // swallowed, so onNetLoadingFail's retry still goes on to the data requests.
        try {
            RxPermissions rxPermissions = new RxPermissions(context);
            rxPermissions.requestEach(Manifest.permission.INTERNET)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                            } else if (permission.shouldShowRequestPermissionRationale) {
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
