/*
 * Screen where the user picks a fuel card and a recharge package, then places a recharge order.
 * initView sets up the pull-to-refresh layout, the card gallery and the package grid, and then
 * asks the presenter for both lists. The results come back through the RechargeView callbacks,
 * which fill mineModel and model. The confirm button uses viewPagerPos (the centred card) and
 * rechargePos (the chosen package) to build the order request. A created order opens
 * RechargeCheckStandActivity with its order number. Event bus posts reload the cards after one is
 * added and close the screen after a successful recharge.
 */
package nj.njah.ljy.home.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusAddOil;
import nj.njah.ljy.common.eventbus.BusRechargeResults;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.home.adapter.MyOilPagerRechargeAdapter;
import nj.njah.ljy.home.adapter.RechargeAdapter;
import nj.njah.ljy.home.impl.RechargeView;
import nj.njah.ljy.home.model.DialogOilPlanTime;
import nj.njah.ljy.home.model.HomeModel;
import nj.njah.ljy.home.model.RechargeOrderModel;
import nj.njah.ljy.home.presenter.RechargePresenter;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mine.model.CouponsListModel;
import nj.njah.ljy.mine.model.MineModel;
import nj.njah.ljy.mine.view.AddOilCardActivity;
import nj.njah.ljy.widget.GardViewForScrollView;
import nj.njah.ljy.widget.layoutmanager.GalleryLayoutManager;
import nj.njah.ljy.widget.layoutmanager.ScaleTransformer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity itself is the grid's item click listener; initView registers it.
 */
public class RechargeActivity extends BasePresenterActivity<RechargePresenter> implements RechargeView, AdapterView.OnItemClickListener {
    @Bind(R.id.recharge_ll)
    LinearLayout rechargeLl;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.oil_page_rv)
    RecyclerView oilPageRv;
    @Bind(R.id.add_oil_card_ll)
    LinearLayout addOilCardLl;
    /**
     * Index into mineModel.getList() of the centred card. It changes only from the gallery
     * selection listener and starts at the first card.
     */
    private int viewPagerPos = 0;
    /**
     * Index into model.getList1() of the chosen package. It changes on grid clicks and goes back to
     * the first package on each reload.
     */
    private int rechargePos = 0;
    @Bind(R.id.gv)
    GardViewForScrollView gv;
    @Bind(R.id.total_price_tv)
    TextView totalPriceTv;
    @Bind(R.id.save_price_tv)
    TextView savePriceTv;
    /**
     * oilAdapter feeds the card gallery and adapter feeds the package grid. mineModel is the last
     * card-list result and may be null or empty.
     */
    MyOilPagerRechargeAdapter oilAdapter;
    RechargeAdapter adapter;
    MineModel mineModel;

    @Override
    public RechargePresenter setPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusRechargeResults busRechargeResults) {
        // Only a result with status 1 and recharge type 1 closes the screen; any other result
        // leaves it open.
        if (busRechargeResults.getStatus() == 1 && busRechargeResults.getRechargeType() == 1) {
            if (context != null)
                finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusAddOil busAddOil) {
        // After a card is added elsewhere, the card list is reloaded so the gallery can take the
        // place of the add-card row.
        mPresenter.getOilListData(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setRechargeView(this);
        titleManager.setTitleTxt("油卡直冲");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleManager.setRightImg(R.mipmap.icon_person_phone);
        // Only pull-to-refresh is used; load-more is turned off.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh asks for both lists again, and finishRefresh(2000) ends the refresh
                // animation after 2000 ms whether or not the requests have returned.
                mPresenter.getOilListData(context);
                mPresenter.getRechargeListData(context, "1");
                refreshlayout.finishRefresh(2000);
            }
        });
        GalleryLayoutManager lm = new GalleryLayoutManager(0);
        lm.attach(oilPageRv, 0);
        lm.setItemTransformer(new ScaleTransformer());
        oilAdapter = new MyOilPagerRechargeAdapter(context);
        oilPageRv.setAdapter(oilAdapter);
        adapter = new RechargeAdapter(this);
        gv.setAdapter(adapter);
        // The loading view is shown before the first requests, and onGetDataLoading later replaces
        // it.
        mPresenter.initLoadingView();
        mPresenter.getOilListData(context);
        mPresenter.getRechargeListData(context, "1");

        gv.setOnItemClickListener(this);
        // This selection listener is the only place that writes viewPagerPos.
        lm.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                viewPagerPos = position;
                LogUtils.d("dddddd: " + position);

            }
        });
    }

    @Override
    public void onGetOilListData(MineModel model) {
        // An empty or null list hides the carousel and shows the add-card entry. mineModel then
        // holds no cards, so an order asks first.
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            mineModel = model;
            oilPageRv.setVisibility(View.VISIBLE);
            addOilCardLl.setVisibility(View.GONE);
            oilAdapter.setDataList(model.getList());
        } else {
            mineModel = model;
            oilPageRv.setVisibility(View.GONE);
            addOilCardLl.setVisibility(View.VISIBLE);
        }
    }

    HomeModel model;

    @Override
    public void onGetRechargeList(HomeModel model) {
        // A null or empty package list leaves model and the grid as they were. A non-empty list
        // resets the choice to the first package and redraws the prices.
        if (model != null && model.getList1() != null && model.getList1().size() > 0) {
            this.model = model;
            adapter.setDatas(model.getList1());
            rechargePos = 0;
            setSelectItem(0);
        }
    }

    @Override
    public void onGetRecharge(RechargeOrderModel model) {
        // Only a response that has an order number goes on to the checkout screen. The number is
        // passed under the key orderNo.
        if (model != null && model.getOrderNo() != null) {
            ToastManager.showToast(context, "创建订单成功");
            Map<String, Object> map = new HashMap<>();
            map.put("orderNo", model.getOrderNo());
            UIManager.switcher(context, map, RechargeCheckStandActivity.class);
        }
    }

    /**
     * RechargeView needs these two callbacks, but this screen does nothing with plan-time or
     * coupon results.
     */
    @Override
    public void onOilPlanTime(DialogOilPlanTime model) {

    }

    @Override
    public void onGetCouponsListData(CouponsListModel model) {

    }

    @Override
    public void onGetDataLoading(boolean isSuccess) {
        // Success shows the content and tells the loading manager the request worked. Failure
        // hides the content and goes back to the loading view.
        if (isSuccess) {
            rechargeLl.setVisibility(View.VISIBLE);
            appLoadingManager.networkSuccess();
        } else {
            rechargeLl.setVisibility(View.GONE);
            appLoadingManager.initLoadingView();
        }
    }

    @Override
    public void onNetLoadingFail() {
        try {
            // The retry button asks for both lists again. Any exception from showing the failure
            // view is printed instead of being thrown.
            appLoadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
                @Override
                public void onConfirm() {
                    mPresenter.getOilListData(context);
                    mPresenter.getRechargeListData(context, "1");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored first so that the next order uses the package that was just shown as
        // selected.
        rechargePos = position;
        setSelectItem(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to the Umeng share SDK, which needs them to finish share or
        // login flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新综合价格及省额
     *
     * @param position
     */
    private void setSelectItem(int position) {
        // The adapter clears its item states for the given position, and the whole grid is
        // redrawn.
        adapter.clearStates(position);
        adapter.notifyDataSetChanged();
        // model must already be set and position must be in range. Both hold because this runs
        // only after a non-empty list or a grid click.
        HomeModel.HomeRecharge recharge = model.getList1().get(position);
        String savePrice = "";
        // Example: val 100, prices 98, discountMoney 95 gives a total of ￥95 and a saving of
        // formatDouble(5.0). If discountMoney were 99, it is above 98, so the total is ￥98 and the
        // saving is formatDouble(2.0). Text that is not a number throws NumberFormatException.
        if (recharge.getDiscountMoney() != null && recharge.getPrices() != null && Double.parseDouble(recharge.getDiscountMoney()) > 0 &&
                Double.parseDouble(recharge.getDiscountMoney()) <= Double.parseDouble(recharge.getPrices())) {
            totalPriceTv.setText("￥" + recharge.getDiscountMoney());
            savePrice = StringUtils.formatDouble((Double.parseDouble(recharge.getVal()) - Double.parseDouble(recharge.getDiscountMoney())));
        } else if (recharge.getPrices() != null) {
            totalPriceTv.setText("￥" + recharge.getPrices());
            savePrice = StringUtils.formatDouble((Double.parseDouble(recharge.getVal()) - Double.parseDouble(recharge.getPrices())));
        }
        // If prices is null, neither branch runs. The total then keeps its old text and the saving
        // shows with an empty amount.
        savePriceTv.setText("(省" + savePrice + "元)");
    }

    @OnClick({R.id.add_oil_card_ll, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_oil_card_ll:
                // A user who is not logged in is sent to the login screen, and this screen closes.
                if (BaseApplication.getInstance().isLogin())
                    UIManager.switcher(context, AddOilCardActivity.class);
                else {
                    UIManager.switcher(context, LoginActivity.class);
                    finish();
                }
                break;
            case R.id.sure_btn:
                // isFastClick drops a repeated tap here, on top of the listener's own debouncing.
                if (Utils.isFastClick()) return;
                if (BaseApplication.getInstance().isLogin()) {
                    // An order needs at least one package. Only after that does it check whether a
                    // card exists.
                    if (model != null && model.getList1() != null && model.getList1().size() > 0) {
                        if (null != mineModel && null != mineModel.getList() && mineModel.getList().size() > 0) {
                            // The order carries the centred card's id and card number, an empty
                            // third argument and the chosen package's id.
                            mPresenter.getRecharge(context, mineModel.getList().get(viewPagerPos).getId(), mineModel.getList().get(viewPagerPos).getOliCardNo(), "",
                                    model.getList1().get(rechargePos).getId());
                        } else {
                            // With no cards, a dialog asks whether to go on. Confirming orders the
                            // package with an empty card id and card number; cancelling does
                            // nothing.
                            DialogManager.showHintDialog(context, "当前账户暂未添加油卡，是否继续下单?",
                                    new DialogManager.IOnClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            mPresenter.getRecharge(context, "", "", "", model.getList1().get(rechargePos).getId());
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    } else {
                        ToastManager.showToast(context, "当前无充值套餐");
                    }
                } else {
                    // A user who is not logged in is asked to log in. Confirming opens the login
                    // screen and closes this one.
                    DialogManager.showHintDialog(context, "请先登录", new DialogManager.IOnClickListener() {
                        @Override
                        public void onConfirm() {
                            UIManager.switcher(context, LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
        }
    }
}
