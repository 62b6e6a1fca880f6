/*
 * Runs a package-recharge screen: the user picks a fuel card from a horizontal gallery, a package
 * tile from a grid and a monthly amount, and the screen prices the order and submits it. The
 * presenter sends back cards, packages, coupons, plan times and created orders through the
 * RechargeView callbacks. Tile selection, the amount buttons and a flagged resume all end in
 * getMoneyDetails, which recomputes total and saving, drops any chosen coupon and asks for coupons
 * again. A coupon choice comes back through onActivityResult with result code 101. sure_btn checks
 * login and the amount before the presenter creates the order, and a created order opens the
 * checkout screen with its order number.
 */
package nj.njah.ljy.home.view;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusAddOil;
import nj.njah.ljy.common.eventbus.BusPaySuccess;
import nj.njah.ljy.common.eventbus.BusRechargeResults;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.common.utils.TextStyleUtils;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.home.adapter.DialogPlanListAdapter;
import nj.njah.ljy.home.adapter.MyOilPagerRechargeAdapter;
import nj.njah.ljy.home.adapter.RechargePackageAdapter;
import nj.njah.ljy.home.impl.RechargeView;
import nj.njah.ljy.home.model.DialogOilPlanTime;
import nj.njah.ljy.home.model.HomeModel;
import nj.njah.ljy.home.model.RechargeOrderModel;
import nj.njah.ljy.home.presenter.RechargePresenter;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mine.model.CouponsListModel;
import nj.njah.ljy.mine.model.MineModel;
import nj.njah.ljy.mine.view.AddOilCardActivity;
import nj.njah.ljy.mine.view.CouponsSelectListActivity;
import nj.njah.ljy.widget.GardViewForScrollView;
import nj.njah.ljy.widget.layoutmanager.GalleryLayoutManager;
import nj.njah.ljy.widget.layoutmanager.ScaleTransformer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargePackageActivity extends BasePresenterActivity<RechargePresenter> implements RechargeView, AdapterView.OnItemClickListener {




    @Bind(R.id.recharge_ll)
    LinearLayout rechargeLl;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.add_oil_card_ll)
    LinearLayout addOilCardLl;
    @Bind(R.id.oil_page_rv)
    RecyclerView oilPageRv;
    @Bind(R.id.input_money_tv)
    TextView inputMoneyTv;
    @Bind(R.id.recharge_total_details_tv)
    TextView rechargeTotalDetailsTv;
    @Bind(R.id.save_price_tv)
    TextView savePriceTv;
    @Bind(R.id.gv)
    GardViewForScrollView gv;
    @Bind(R.id.red_tv)
    TextView redTv;
    @Bind(R.id.buy_info_tv)
    TextView buyinfoTv;

    /**
     * Index of the card the gallery last reported as selected; ordering reads mineModel's card
     * list at this index.
     */
    private int viewPagerPos = 0;

    MyOilPagerRechargeAdapter oilAdapter;
    RechargePackageAdapter adapter;
    /**
     * Set only when a non-empty package list arrives, so an empty reply keeps the previous
     * packages; pricing and ordering read getList1() from it.
     */
    HomeModel model;

    /**
     * Optional package id from the launching intent; onGetRechargeList uses it to preselect the
     * matching tile.
     */
    String itemId = null;
    int adviceMoney = 0;

    private int itemPos = 0;
    /**
     * Index into model.getList1(), set by preselection or a tile click; every price, coupon query
     * and order reads this index.
     */
    private int rechargePos = 0; //选中的套餐
    /**
     * Last total from getMoneyDetails; the coupon picker receives it as inputMoney.
     */
    double payTotalMoney = 0.00;
    /**
     * An empty string means no coupon; each repricing resets it together with redMoney.
     */
    private String redId = ""; //紅包id
    private double redMoney = 0.00;
    MineModel mineModel;
    CouponsListModel couponsListModel;
    /**
     * Created in initView and reused through clear() for every styled text, so each use rebuilds
     * the whole text.
     */
    TextStyleUtils.TextStyle ts = null;

    @Override
    public RechargePresenter setPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_package_recharge;
    }


    @Override
    public void onResume() {
        super.onResume();
        // isOnResumeUpdate is set by a BusPaySuccess event; the screen then drops the coupon and
        // reprices once, and clearing the flag keeps later resumes from repeating it.
        if(isOnResumeUpdate){
            redId = "";
            redMoney = 0.00;
            getMoneyDetails(rechargePos);
            isOnResumeUpdate = false;
        }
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
        // Closes only for status 1 with rechargeType 0; other results leave the screen open.
        if (busRechargeResults.getStatus() == 1 && busRechargeResults.getRechargeType() == 0) {
            if (context != null) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusAddOil busAddOil) {
        // A card added on another screen reloads the gallery.
        mPresenter.getOilListData(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusPaySuccess busPaySuccess) {
        // Only raises the flag, so the repricing waits until this screen is shown again in
        // onResume.
        isOnResumeUpdate = true;
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setRechargeView(this);
        titleManager.setTitleTxt("套餐充值");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleManager.setRightImg(R.mipmap.icon_person_phone);

        // Reads the preselection id and the suggested amount. The amount is put into the text view
        // because getMoneyDetails and getInputEdtMoney parse that text rather than a field.
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getStringExtra("itemId");
            // Falls back to 500 when the extra is absent.
            adviceMoney = intent.getIntExtra("adviceMoney", 500);
            inputMoneyTv.setText(adviceMoney +"");
        }


        // Only pull-down is enabled. A refresh drops the coupon and reloads cards and packages,
        // and finishRefresh(2000) ends the spinner after a 2000 ms delay whatever the loads
        // return.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                redId = "";
                redMoney = 0.00;
                mPresenter.getOilListData(context);
                mPresenter.getRechargeListData(context, "0");
                refreshlayout.finishRefresh(2000);
            }
        });

        // The gallery is attached starting at position 0, and ScaleTransformer sizes the items as
        // they scroll.
        GalleryLayoutManager lm = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
        lm.attach(oilPageRv, 0);
        lm.setItemTransformer(new ScaleTransformer());
        oilAdapter = new MyOilPagerRechargeAdapter(context);
        oilPageRv.setAdapter(oilAdapter);
        adapter = new RechargePackageAdapter(this);
        gv.setAdapter(adapter);
        // Both adapters are set before the loads start, because the load callbacks put their data
        // into those adapters.
        mPresenter.initLoadingView();
        mPresenter.getOilListData(context);
        mPresenter.getRechargeListData(context, "0");
        gv.setOnItemClickListener(this);

        lm.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                viewPagerPos = position;
                LogUtils.d("油卡: " + position);
            }
        });
        ts = new TextStyleUtils.TextStyle( context.getResources().getColor(R.color.home_check));
    }



    /**
     * On success the content is shown and the loading view dismissed; otherwise the content is
     * hidden and the loading view reset.
     */
    @Override
    public void onGetDataLoading(boolean isSuccess) {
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
        // The retry action repeats the start-up loads and first drops any chosen coupon.
        appLoadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                redId = "";
                redMoney = 0.00;
                mPresenter.getOilListData(context);
                mPresenter.getRechargeListData(context, "0");
            }
        });
    }

    @Override
    public void onGetOilListData(MineModel model) {
        try {
            // With no cards, the gallery is hidden and the "add card" entry is shown instead.
            // mineModel then holds no cards, so an order asks first.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetRechargeList(HomeModel model) {
        // Only a non-empty list replaces the field and the grid data.
        if (model != null && model.getList1() != null && model.getList1().size() > 0) {
            this.model = model;
            adapter.setDatas(model.getList1());
        }

        if (!StringUtils.isEmpty(itemId)) {
            // Here model is the parameter, which hides the field; the null checks sit in the loop
            // condition because the parameter may be null. A match sets both indices to the tile
            // and prices it.
            for (int i = 0; model != null && model.getList1() != null && i < model.getList1().size(); i++) {
                if (itemId.equals(model.getList1().get(i).getId())) {
                    itemPos = i;
                    rechargePos = itemPos;
                    setSelectItem(itemPos);
                    getMoneyDetails(rechargePos);
                    return;
                }
            }
        } else {
            // Without an itemId, the first tile is selected and priced.
            rechargePos = 0;
            setSelectItem(0);
        }
    }

    @Override
    public void onGetCouponsListData(CouponsListModel model) {
        // A null model shows a count of zero; otherwise the model's size is shown and the model is
        // kept for onActivityResult.
        if (model != null && model.getSize() >= 0) {
            couponsListModel = model;
            redTv.setText("有" + model.getSize() + "张可用优惠券");
        } else {
            redTv.setText("有" + 0 + "张可用优惠券");
        }
    }

    @Override
    public void onOilPlanTime(DialogOilPlanTime model) {
        showPlanDialog(model);

    }

    @Override
    public void onGetRecharge(RechargeOrderModel model) {
        // Only a reply with an order number opens checkout, and the number reaches
        // RechargeCheckStandActivity as "orderNo" through UIManager's map.
        if (model != null && model.getOrderNo() != null) {
            ToastManager.showToast(context, "创建订单成功");
            Map<String, Object> map = new HashMap<>();
            map.put("orderNo", model.getOrderNo());
            UIManager.switcher(context, map, RechargeCheckStandActivity.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // rechargePos is set before setSelectItem because setSelectItem prices rechargePos, not
        // its argument.
        rechargePos = position;
        setSelectItem(position);
    }

    /**
     * Prices the tile at pos. Example: amount 500, cycle "3", discount "9.5" and no activity
     * discount give 3×500×9.5/10 = 1425 payable. The saving is 3×500 − 1425 = 75, and the info
     * text reads 3 months, original 1500, 9.5 discount, saves 75. Nothing happens until a
     * non-empty package list has been stored.
     */
    private void getMoneyDetails(int pos) {
        if (model != null && model.getList1() != null && model.getList1().size() > 0) {
            try {

                double inputMoney = 0.00;
                // An empty amount leaves inputMoney at 0, so total and saving come out as 0.
                if(!StringUtils.isEmpty(inputMoneyTv.getText().toString().trim()) && inputMoneyTv.getText().toString().trim().length() > 0) {
                    inputMoney = Double.parseDouble(inputMoneyTv.getText().toString().trim());
                }

                double money;
                // A positive activity discount takes precedence over the regular one. The discount
                // is in tenths of the full price, hence the division by 10.
                if(model.getList1().get(pos).getActivityDiscount() != null && Double.parseDouble(model.getList1().get(pos).getActivityDiscount()) > 0){
                    money = Integer.parseInt(model.getList1().get(pos).getCycle()) *
                            inputMoney * Double.parseDouble(model.getList1().get(pos).getActivityDiscount()) / 10;
                } else {
                    money = Integer.parseInt(model.getList1().get(pos).getCycle()) *
                            inputMoney * Double.parseDouble(model.getList1().get(pos).getDiscount()) / 10;
                }
                payTotalMoney = money;
                rechargeTotalDetailsTv.setText("￥" + StringUtils.formatDouble(money));
                String savePrice = StringUtils.formatDouble(Integer.parseInt(model.getList1().get(pos).getCycle()) * inputMoney - money);
                savePriceTv.setText("(省" + savePrice + "元)");

                //折扣
                String discount;
                if(model.getList1().get(pos).getActivityDiscount() != null && Double.parseDouble(model.getList1().get(pos).getActivityDiscount()) > 0){
                    discount = model.getList1().get(pos).getActivityDiscount();
                } else {
                    discount = model.getList1().get(pos).getDiscount();
                }

                // The original price is the undiscounted amount times the cycle, the same base the
                // saving is taken from.
                double originalPrice = inputMoney * Integer.parseInt(model.getList1().get(pos).getCycle());

                buyinfoTv.setText(ts.clear()
                        .span("共")
                        .span(model.getList1().get(pos).getCycle())
                        .span("个月")
                        .span(" 原价")
                        .spanColor(StringUtils.formatDouble(originalPrice))
                        .span("元")
                        .spanColor(discount + "折")
                        .span("可省")
                        .spanColor(savePrice)
                        .span("元")
                        .getText());

                // Asks for coupons usable against the new total, so the coupon count follows each
                // price change; a coupon chosen for the old total is cleared.
                redId = "";
                redMoney = 0.00;
                mPresenter.getCouponsListData(context, 0, StringUtils.formatDouble(money), model.getList1().get(rechargePos).getId());

            } catch (Exception e) {
                // Any parse failure in the amount, cycle or discount, or a bad index, lands here.
                // Only the total is reset to ¥0; the saving and info texts keep their previous
                // values.
                e.printStackTrace();
                rechargeTotalDetailsTv.setText("￥" + "0");
            }
        }
    }


    private void setSelectItem(int position) {
        // Passes the tapped position to the adapter and redraws the grid, then prices rechargePos.
        // Callers set rechargePos first so both refer to the same tile.
        adapter.clearStates(position);
        adapter.notifyDataSetChanged();
        getMoneyDetails(rechargePos);


    }

    /**
     * Holds the open plan dialog so that a later call can dismiss it before showing a new one.
     */
    Dialog dialog;

    private void showPlanDialog(DialogOilPlanTime model) {
        // Dismissing the previous dialog first keeps only one plan dialog on screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = DialogManager.getAddOilPlanDialog(context);
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        LinearLayout close_ll = (LinearLayout) dialog.findViewById(R.id.close_ll);
        close_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        DialogPlanListAdapter adapter = new DialogPlanListAdapter(this);
        listView.setAdapter(adapter);
        // The list rows come from the model's getHykOrder().
        adapter.setDatas(model.getHykOrder());
        dialog.show();
    }

    /**
     * Steps the amount by 100 within 100 to 10000, then reprices. Example: 9950 + 100 = 10050 is
     * clamped to 10000, and 150 − 100 = 50 is raised to 100.
     */
    private void reduceOrAddMoney(boolean isAdd) {
        double money = getInputEdtMoney();
        if (isAdd) {
            money += 100;
            if (money > 10000)
                money = 10000;
        } else {
            money -= 100;
            if (money < 100)
                money = 100;
        }
        inputMoneyTv.setText(StringUtils.formatDoubleNo(money));
        getMoneyDetails(rechargePos);
    }

    /**
     * Returns 0 for empty or non-numeric text instead of throwing, so the callers' checks treat
     * such input as no amount.
     */
    private double getInputEdtMoney() {
        double money = 0.00;
        try {
            if (!StringUtils.isEmpty(inputMoneyTv.getText().toString().trim()))
                money = Double.parseDouble(inputMoneyTv.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The check is on resultCode 101 from the coupon picker; requestCode is not looked at.
        if (101 == resultCode) {
            if (intent != null) {
                redId = intent.getExtras().getString("redId");
                // A non-empty redId shows the chosen coupon's amount. An empty one goes back to
                // the available count, but only once a coupon list has been loaded.
                if(!StringUtils.isEmpty(redId)){
                    redMoney = intent.getDoubleExtra("redMoney", 0.00);
                    redTv.setText(ts.clear().span("已选择")
                            .spanColor(StringUtils.formatDouble(redMoney))
                            .span("元优惠券")
                            .getText());
                } else {
                    if (couponsListModel != null) {
                        redId = "";
                        redMoney = 0.00;
                        redTv.setText("有" + couponsListModel.getSize() + "张可用优惠券");
                    }
                }
            }
        }
        // Every result is also passed on to the superclass, including those handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @OnClick({R.id.add_oil_card_ll, R.id.reduce_ll, R.id.add_ll, R.id.coupons_ll, R.id.oil_plan_ll, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_oil_card_ll:
                // Without a login the screen opens login and closes itself instead of opening the
                // add-card screen.
                if (!BaseApplication.getInstance().isLogin()) {
                    UIManager.switcher(context, LoginActivity.class);
                    finish();
                    break;
                }
                UIManager.switcher(context, AddOilCardActivity.class);
                break;
            case R.id.reduce_ll:
                reduceOrAddMoney(false);
                break;
            case R.id.add_ll:
                reduceOrAddMoney(true);
                break;
            case R.id.coupons_ll:
                if (!BaseApplication.getInstance().isLogin()) {
                    UIManager.switcher(context, LoginActivity.class);
                    finish();
                    break;
                }

                // The picker receives the current total and the selected package's name and id,
                // and its choice comes back in onActivityResult.
                if (model != null && model.getList1() != null) {
                    Intent intent = new Intent(context, CouponsSelectListActivity.class);
                    intent.putExtra("inputMoney", payTotalMoney);
                    intent.putExtra("limitPacketName", model.getList1().get(rechargePos).getGoodsName());
                    intent.putExtra("goodsId", model.getList1().get(rechargePos).getId());
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.oil_plan_ll: {
                double money = getInputEdtMoney();
                // Plan times need a positive amount and at least one package. The amount is cut to
                // an int before it is sent with the package's cycle.
                if (money <= 0) {
                    ToastManager.showToast(context, "请输入金额");
                    break;
                }
                if (model == null || model.getList1() == null || model.getList1().size() <= 0) {
                    ToastManager.showToast(context, "当前无充值套餐");
                    break;
                }
                mPresenter.getOilPlanTime(context,
                        model.getList1().get(rechargePos).getCycle(), (int) money);
            }
            break;
            case R.id.sure_btn:
                // The submit runs only when Utils.isFastClick() returns false.
                if (!Utils.isFastClick()) {
                    LogUtils.d("红包id： " + redId + "红包金额： " + redMoney);
                    if (!BaseApplication.getInstance().isLogin()) {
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
                        break;
                    }

                    // The checks run in this order: zero, below 100, not a multiple of 100.
                    // Example: 50 fails the second check, 250 fails the third (remainder 50), and
                    // 300 passes.
                    if (getInputEdtMoney() == 0) {
                        ToastManager.showToast(context, "请输入充值金额");
                        break;
                    }
                    if (getInputEdtMoney() < 100) {
                        ToastManager.showToast(context, "套餐充值最低100元");
                        break;
                    }
                    if (getInputEdtMoney() % 100 != 0) {
                        ToastManager.showToast(context, "充值金额只能为100的倍数");
                        break;
                    }
                    if (model != null && model.getList1() != null && model.getList1().size() > 0) {
                        // With no cards on the account, the user must confirm first, and
                        // confirming orders with an empty card id and card number.
                        if (mineModel == null || mineModel.getList() == null || mineModel.getList().size() <= 0) {
                            DialogManager.showHintDialog(context, "当前账户暂未添加油卡，是否继续下单?", new DialogManager.IOnClickListener() {
                                @Override
                                public void onConfirm() {
                                    mPresenter.getRechargePackage(context, "", "", model.getList1().get(rechargePos).getId(), inputMoneyTv.getText().toString().trim(), redId);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            break;
                        }
                        // The card is taken from the gallery's selected index and the package from
                        // rechargePos; the amount is sent as the displayed text.
                        mPresenter.getRechargePackage(context, mineModel.getList().get(viewPagerPos).getId(),
                                mineModel.getList().get(viewPagerPos).getOliCardNo(),
                                model.getList1().get(rechargePos).getId(),
                                inputMoneyTv.getText().toString().trim(), redId);
                    } else {
                        ToastManager.showToast(context, "当前无充值套餐");
                    }
                }
                break;
        }
    }
}
