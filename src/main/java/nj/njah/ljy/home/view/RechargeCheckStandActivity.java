/*
 * Runs the checkout screen for one recharge order. initView reads the order number from the intent
 * and asks OrderDetailsPresenter for the order. onGetOrderDetailsData fills the views, starts a
 * countdown within a 30-minute window, and picks a default payment choice kept in combinationType
 * and payType. Row taps change those two fields and the check icons. The pay button sends them
 * with orderId to one of three presenter calls, whose callbacks start the Alipay, WeChat or
 * LianLian SDK. Alipay and LianLian results arrive through mHandler and mResultListener, and other
 * screens reach this one through EventBus subscribers.
 */
package nj.njah.ljy.home.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lianlian.base.OnResultListener;
import com.lianlian.securepay.token.SecurePayService;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusOrderList;
import nj.njah.ljy.common.eventbus.BusPaySuccess;
import nj.njah.ljy.common.eventbus.BusRechargeResults;
import nj.njah.ljy.common.eventbus.BusWXPay;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.home.model.LianLianPayModel;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mall.model.WXPayModel;
import nj.njah.ljy.mall.model.ZFBPayModel;
import nj.njah.ljy.mall.payutils.PayResult;
import nj.njah.ljy.mine.impl.OrderDetailsView;
import nj.njah.ljy.mine.model.OrderDetailsModel;
import nj.njah.ljy.mine.presenter.OrderDetailsPresenter;
import nj.njah.ljy.widget.CustomRechargeDownTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter answers through the OrderDetailsView callbacks implemented below
 * (onGetOrderDetailsData, the three onGetRecharge* methods and the loading callbacks).
 */
public class RechargeCheckStandActivity extends BasePresenterActivity<OrderDetailsPresenter> implements OrderDetailsView {

    /**
     * These fields are filled by RechargeCheckStandActivity$$ViewBinder, so each name and id must
     * match the assignments there.
     */
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.pay_money_tv)
    TextView payMoneyTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.details_ll)
    LinearLayout detailsLl;
    @Bind(R.id.details_open_ll)
    LinearLayout detailsOpenLl;
    @Bind(R.id.no_tv)
    TextView noTv;
    @Bind(R.id.order_no_tv)
    TextView orderNoTv;
    @Bind(R.id.packet_tv)
    TextView packetTv;
    @Bind(R.id.total_money_tv)
    TextView totalMoneyTv;
    @Bind(R.id.preferential_tv)
    TextView preferentialTv;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.kj_cut_tv)
    TextView kjCutTv;
    @Bind(R.id.kj_ll)
    LinearLayout kj_ll;
    @Bind(R.id.kj_check_img)
    ImageView kjCheckImg;
    @Bind(R.id.kj_pay_tv)
    TextView kjPayTv;
    @Bind(R.id.pay_way_tv)
    TextView payWayTv;
    @Bind(R.id.combination_ll)
    LinearLayout combinationLl;
    @Bind(R.id.combination_pay_tv)
    TextView combinationPayTv;
    @Bind(R.id.combination_cut_tv)
    TextView combinationCutTv;
    @Bind(R.id.combination_balance_tv)
    TextView combinationBalanceTv;
    @Bind(R.id.balance_pay_tv)
    TextView balancePayTv;
    @Bind(R.id.combination_check_img)
    ImageView combinationCheckImg;
    @Bind(R.id.preferential_ll)
    LinearLayout preferentialLl;
    @Bind(R.id.zfb_ll)
    LinearLayout zfbLl;
    @Bind(R.id.zfb_pay_tv)
    TextView zfbPayTv;
    @Bind(R.id.zfb_check_img)
    ImageView zfbCheckImg;
    @Bind(R.id.wx_ll)
    LinearLayout wxLl;
    @Bind(R.id.wx_pay_tv)
    TextView wxPayTv;
    @Bind(R.id.wx_check_img)
    ImageView wxCheckImg;

    /**
     * Created and registered in initView. onGetRechargeWXPay uses it to hand the payment request
     * to WeChat.
     */
    private IWXAPI api;
    /**
     * Replaced on every successful details load after the previous one is cancelled, and cancelled
     * again in onDestroy. It stays null when the order has already expired.
     */
    CustomRechargeDownTimer timer;
    /**
     * Taken from the intent in initView. Every later details reload uses the same value, including
     * the retry path and the reloads after a failed payment.
     */
    private String orderNo=null;
    /**
     * The order's goods type. "0" shows the preferential rows and sets UrlConfig.isRechargePacket,
     * and "1" switches packetTv to price text. It is also passed as "type" to
     * RechargeResultsActivity.
     */
    String type=null;
    /**
     * Sent with every payment request. When it is empty, the pay button skips the Alipay and
     * WeChat calls and goes straight to getRechargePay.
     */
    String orderId=null;
    /**
     * Seconds left to pay. Zero or less makes the pay button show the timeout dialog. A
     * BusOrderList event sets it to 0 without touching the countdown shown in timeTv.
     */
    long remainderTime=0l;
    /**
     * Stays -1 until a details load picks a default, and at -1 the pay button only shows a toast.
     * 0 means a single channel pays the whole amount.
     */
    private int combinationType=-1;//1组合支付
    /**
     * The pay button sends 2 and 1 to their own presenter calls, and every other value (0, 3) goes
     * to getRechargePay.
     */
    private int payType=0;//0余额支付 1微信 2支付宝 3快捷
    /**
     * Slot 0 records READ_PHONE_STATE and slot 1 WRITE_EXTERNAL_STORAGE. It is an array so the
     * anonymous consumer and runnable can write to it. It keeps state across the separate
     * emissions of one requestEach call.
     */
    final boolean[] isPermissionType={false,false};


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recharge_checkstand;
    }

    @Override
    public OrderDetailsPresenter setPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected boolean enableEventBus(){
        return true;
    }

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusRechargeResults busRechargeResults){
        if(busRechargeResults.getStatus()==1&&context!=null){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusOrderList busOrderList){
        remainderTime=0l;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusWXPay busWXPay) {
        finish();
    }


    @Override
    protected void initView() {
        super.initView();
        // The presenter needs this view set before getOrderDetailsData so its callbacks have
        // somewhere to go.
        mPresenter.setOrderDetailsView(this);
        titleManager.setTitleTxt("收银台");
        titleManager.setLeftLayout(0,R.mipmap.back_left_img);
        // The API must be created and registered under the app id before onGetRechargeWXPay
        // calls sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // If the extra is missing, orderNo stays null and is still passed to the presenter
        // unchanged.
        orderNo=getIntent().getStringExtra("orderNo");
        // Shows the loading state first. The request result later arrives in onGetDataLoading and
        // onGetOrderDetailsData.
        mPresenter.initLoadingView();
        mPresenter.getOrderDetailsData(context,orderNo);
        // These two events go out as soon as the screen is built, before any order data has
        // arrived.
        EventBus.getDefault().post(new BusOrderList());
        EventBus.getDefault().post(new BusPaySuccess());
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep writing into timeTv after the activity is gone.
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Kept for the row-click handlers. While it is null (before the first load), taps on the zfb,
     * wx, kj and combination rows change nothing.
     */
    OrderDetailsModel model;
    @Override
    public void onGetOrderDetailsData(OrderDetailsModel model){
        // Without an order, nothing on screen or in the payment fields changes, so the previous
        // state remains.
        if(model==null || model.getHykOrder()==null){
            return;
        }
        this.model=model;
        if(model.getHykOrder().getId()!=null){
            orderId=model.getHykOrder().getId();
        }
        if(model.getHykOrder().getGoodsType()!=null){
            type=model.getHykOrder().getGoodsType();
            // Only goods type "0" shows the preferential row and the quick-pay cut label, and any
            // other non-null type hides both.
            preferentialLl.setVisibility(type.equals("0")?View.VISIBLE:View.GONE);
            kjCutTv.setVisibility(type.equals("0")?View.VISIBLE:View.GONE);
        }
        /**订单金额**/
        payMoneyTv.setText("￥"+ StringUtils.formatDouble(model.getHykOrder().getOrderMoney()));
        /**充值卡号**/
        if(!StringUtils.isEmpty(model.getHykOrder().getCardNo())){
            noTv.setText(model.getHykOrder().getCardNo());
        }else{
            noTv.setText("暂未添加油卡");
        }
        /**订单编号**/
        if(model.getHykOrder().getOrderNo()!=null){
            orderNoTv.setText(model.getHykOrder().getOrderNo());
        }

        // Picks one of three texts. Goods type "1" shows the price. Otherwise an activity discount
        // is used when both discounts are present and the activity one is non-zero and not above
        // the normal one. Failing that, the normal discount shows with its cycle. Example:
        // activity "9.5", discount "9.8" gives the activity text. When no case matches, packetTv
        // keeps its old text.
        if(model.getHykOrder().getGoodsType()!=null&&model.getHykOrder().getGoodsType().equals("1")){
            packetTv.setText("售价"+StringUtils.formatDouble(model.getHykOrder().getPrices())+"元/即时充值");
        }else if(!StringUtils.isEmpty(model.getHykOrder().getActivityDiscount())
                && !StringUtils.isEmpty(model.getHykOrder().getDiscount())
                && Double.parseDouble(model.getHykOrder().getActivityDiscount())<=Double.parseDouble(model.getHykOrder().getDiscount())
                && Double.parseDouble(model.getHykOrder().getActivityDiscount())!=0){
            if(model.getHykOrder().getCycel()!=null){
                packetTv.setText(model.getHykOrder().getActivityDiscount()+"折(活动)/"+model.getHykOrder().getCycel()+"个月");
            }else{
                packetTv.setText(model.getHykOrder().getActivityDiscount()+"折(活动)");
            }
        }else if(model.getHykOrder().getDiscount()!=null&&model.getHykOrder().getCycel()!=null){
            packetTv.setText(model.getHykOrder().getDiscount()+"折/"+model.getHykOrder().getCycel()+"个月");
        }
        // Any exception in this block is printed and skips the rest of the block, including the
        // timer. The payment-choice setup after the catch still runs.
        try{
        /**充值金额**/
        totalMoneyTv.setText(StringUtils.formatDouble(model.getHykOrder().getAmt())+"元");
        /**优惠金额**/
        preferentialTv.setText("-"+StringUtils.formatDouble(model.getHykOrder().getRedpackageAmt()));
        /**相差秒数**/
        remainderTime=(model.getHykOrder().getSysTime()-model.getHykOrder().getCreateTime());
        /**订单是否超时（30分钟）**/
        if(remainderTime>(30*60)){
            remainderTime=0;
        }else{
            remainderTime=(30*60)-remainderTime;
        }
        // Exactly 1800 s elapsed also ends here with 0. No timer starts, and the pay button shows
        // the timeout dialog. A timer of an earlier load is cancelled first.
        if(timer!=null){
            timer.cancel();
        }
        if(remainderTime<=0){
            remainderTime=0;
        }else{
            // Counts down from remainderTime*1000 ms in 1000 ms steps and writes into timeTv. For
            // 1200 seconds that is 1,200,000 ms.
            timer=new CustomRechargeDownTimer(remainderTime*1000, 1000, context, timeTv);
            timer.start();
        }
        /**可消费余额**/
        balancePayTv.setText("可消费余额("+StringUtils.formatDouble(model.getBalance())+")");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Part of the order is already paid from balance, so the default is combined payment with
        // Alipay for the rest. The balance row is shown but its icon is unselected. Example: order
        // 100, balance payment 30, Alipay text shows 70.
        if(model.getHykOrder().getBalancePayment()>0){//订单已有余额支付部分
            combinationLl.setVisibility(View.VISIBLE);
            combinationCutTv.setVisibility(View.VISIBLE);
            combinationBalanceTv.setVisibility(View.VISIBLE);
            balancePayTv.setVisibility(View.GONE);
            payWayTv.setText("组合支付");
            combinationType=1;
            payType=2;
            combinationCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
            zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
            kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
            double payMoney=model.getHykOrder().getOrderMoney()-model.getHykOrder().getBalancePayment();
            zfbPayTv.setText("(支付宝支付" + StringUtils.formatDouble(payMoney) + ")元");
            combinationPayTv.setText("(余额支付" +StringUtils.formatDouble(model.getHykOrder().getBalancePayment())+"元)");
            kjPayTv.setText("");
        }else{
            payWayTv.setText("选择支付方式，并支付");
            // The three cases split on the current balance: none, less than the order amount, or
            // enough to cover it.
            if(model.getBalance()<=0){//无余额
                // With no balance, Alipay pays the full order amount as a single channel.
                combinationType=0;
                payType=2;
                combinationLl.setVisibility(View.GONE);
                combinationCutTv.setVisibility(View.GONE);
                combinationBalanceTv.setVisibility(View.GONE);
                combinationCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                combinationPayTv.setText("");
                zfbPayTv.setText("(支付宝支付"+StringUtils.formatDouble(model.getHykOrder().getOrderMoney()) + ")元");
                wxPayTv.setText("");
                kjPayTv.setText("");
            }else if(model.getBalance()>0 && model.getBalance()<model.getHykOrder().getOrderMoney()){//有余额且余额值小于订单金额
                // Balance and Alipay are both checked. Example: balance 30 on an order of 100
                // gives balance text 30 and Alipay text 70.
                combinationType=1;
                payType=2;
                combinationLl.setVisibility(View.VISIBLE);
                combinationCutTv.setVisibility(View.VISIBLE);
                combinationBalanceTv.setVisibility(View.GONE);
                combinationCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                combinationPayTv.setText("(余额支付"+StringUtils.formatDouble(model.getBalance())+"元)");
                double payMoney=model.getHykOrder().getOrderMoney()-model.getBalance();
                zfbPayTv.setText("(支付宝支付"+StringUtils.formatDouble(payMoney) + ")元");
                wxPayTv.setText("");
                kjPayTv.setText("");
            }else if(model.getBalance()>0 && model.getBalance()>=model.getHykOrder().getOrderMoney()){//有余额且余额值不小于订单金额
                // The balance covers everything, so payType 0 makes the pay button use
                // getRechargePay, and the Alipay, WeChat and quick-pay amounts are cleared.
                combinationType=1;
                payType=0;
                combinationLl.setVisibility(View.VISIBLE);
                combinationCutTv.setVisibility(View.VISIBLE);
                combinationBalanceTv.setVisibility(View.GONE);
                combinationCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                combinationPayTv.setText("(余额支付" + StringUtils.formatDouble(model.getHykOrder().getOrderMoney()) + "元)");
                zfbPayTv.setText("");
                wxPayTv.setText("");
                kjPayTv.setText("");
            }
        }

    }


    @SuppressLint("CheckResult")
    private void setRxPermissions(final String url){
        RxPermissions rxPermissions=new RxPermissions(RechargeCheckStandActivity.this);
        rxPermissions
                .requestEach(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {// 用户已经同意该权限
                            // The outcome of this call arrives later in mResultListener, which
                            // decides between the results screen and a reload.
                            SecurePayService.securePay(context, url, 1, mResultListener, false);
                        } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            DialogManager.showSureHintDialog(context,"您拒接访问手机权限，需要同意后方可充值",new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            DialogManager.showSureHintDialog(context,"您拒接访问手机权限，请在设置-应用-"+rs.getString(R.string.app_name)+"-权限中打开手机权限",new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void setZFBRxPermissions(final String url){
        RxPermissions rxPermissions=new RxPermissions(RechargeCheckStandActivity.this);
        rxPermissions
                .requestEach(Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {// 用户已经同意该权限
                            if(permission.name.equals(Manifest.permission.READ_PHONE_STATE)){
                                isPermissionType[0]=permission.granted;
                            }
                            if(permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                isPermissionType[1]=permission.granted;
                            }
                            if (isPermissionType[0]&&isPermissionType[1]){
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(context);
                                        // 调用支付接口，获取支付结果
                                        Map<String, String> result = alipay.payV2(url, true);

                                        Log.i("msp", result.toString());

                                        // The result map goes to mHandler, which handles it on the
                                        // main thread where the views and finish() may be used.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);

                                        // The flags are cleared after the payment returns, so the
                                        // next attempt needs both grants reported again.
                                        isPermissionType[0]=false;
                                        isPermissionType[1]=false;
                                    }
                                };

                                // 在子线程中调用支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            DialogManager.showSureHintDialog(context,"您拒接访问手机权限，需要同意后方可充值",new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            DialogManager.showSureHintDialog(context,"您拒接访问手机权限，请在设置-应用-"+rs.getString(R.string.app_name)+"-权限中打开手机权限",new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        }
                    }
                });
    }




    @Override
    public void onGetRechargePay(LianLianPayModel model) {
        if(model.getCode()==201){
            Map<String,Object> map=new HashMap<>();
            map.put("type",type);
            UIManager.switcher(context, map, RechargeResultsActivity.class);
            finish();
        }else if(model.getCode()==200){
            if(!StringUtils.isEmpty(model.getUrl())){
                setRxPermissions(model.getUrl());
            }else{
                ToastManager.showToast(context,"充值加密串为空");
            }
        }
    }

    @Override
    public void onGetRechargeZFBPay(ZFBPayModel model) {
        if(model.getCode()==201){
            Map<String,Object> map=new HashMap<>();
            map.put("type",type);
            UIManager.switcher(context, map, RechargeResultsActivity.class);
            finish();
        }else if(model.getCode()==200){
            if(!StringUtils.isEmpty(model.getBodyStr())){
                setZFBRxPermissions(model.getBodyStr());
            }else{
                ToastManager.showToast(context,"充值加密串为空");
            }
        }
    }

    @Override
    public void onGetRechargeWXPay(WXPayModel model) {
        // packageValue comes from the model itself, while the other PayReq fields come from its
        // data. After sending, the global UrlConfig flags are set, and isRechargePacket is true
        // only for goods type "0". Code 201 (already paid) goes to the results screen as the other
        // channels do.
        if(model!=null && model.getCode()==201){
            Map<String,Object> map=new HashMap<>();
            map.put("type",type);
            UIManager.switcher(context, map, RechargeResultsActivity.class);
            finish();
            return;
        }
        // Without the data part there is nothing to fill into PayReq, so no request is sent.
        if(model==null || model.getData()==null){
            return;
        }
        PayReq req = new PayReq();
                    req.appId=model.getData().getAppid();
                    req.partnerId=model.getData().getPartnerid();
                    req.prepayId=model.getData().getPrepayid();
                    req.nonceStr=model.getData().getNoncestr();
                    req.timeStamp=model.getData().getTimestamp();
                    req.packageValue = model.getPackageStr();
                    req.sign=model.getData().getSign();
                    // sendReq only hands the request to the WeChat app. The payment outcome is not
                    // returned here.
                    api.sendReq(req);
                    UrlConfig.isMallWxPay=false;
                    if(!StringUtils.isEmpty(type)&&type.equals("0")){
                        UrlConfig.isRechargePacket=true;
                    }else{
                        UrlConfig.isRechargePacket=false;
                    }
    }

    @Override
    public void onGetDataLoading(boolean isSuccess) {
        if (isSuccess) {
            sv.setVisibility(View.VISIBLE);
            appLoadingManager.networkSuccess();
        } else {
            sv.setVisibility(View.GONE);
            appLoadingManager.initLoadingView();
        }
    }

    @Override
    public void onNetLoadingFail() {
        // The retry button reloads details for the same orderNo.
        appLoadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.getOrderDetailsData(context,orderNo);
            }
        });
    }


    @OnClick({R.id.combination_ll,R.id.button,R.id.zfb_ll,R.id.details_ll,R.id.wx_ll,R.id.kj_ll})
    public void onViewClicked(View view) {
        // The pay button checks login first, then the time left, then that a payment choice
        // exists, and routes only after all three pass. The row cases only change the selection.
        switch (view.getId()) {
            case R.id.button:
                if(!BaseApplication.getInstance().isLogin()){
                    DialogManager.showHintDialog(context, "请先登录", new DialogManager.IOnClickListener() {
                        @Override
                        public void onConfirm() {
                            UIManager.switcher(context,LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    return;
                }
                LogUtils.d("remainderTime: "+remainderTime);
                if(remainderTime<=0){
                    DialogManager.showSureHintDialog(context,"订单已超时，请重新下单", new DialogManager.ISureOnClickListener() {
                        @Override
                        public void onConfirm() {
                            // The timeout dialog returns to the main screen on tab 0 and closes
                            // this one.
                            MainActivity.startMainWithTab(context,0);
                            finish();
                        }
                    });
                    return;
                }
                if(combinationType==-1){
                    ToastManager.showToast(context,"请选择支付方式");
                    return;
                }

                // payType 2 and 1 need a non-empty orderId. An empty orderId, or payType 0 or 3,
                // reaches getRechargePay.
                if(!StringUtils.isEmpty(orderId)&&payType==2){
                    mPresenter.getRechargeOilZFBPay(context,orderId,combinationType,payType);
                    return;
                }else if(!StringUtils.isEmpty(orderId)&&payType==1){
                    mPresenter.getRechargeOilWXPay(context,orderId,combinationType,payType);
                    return;
                }

                mPresenter.getRechargePay(context,orderId,combinationType,payType);
                break;
            case R.id.details_ll:
                detailsOpenLl.setVisibility(View.VISIBLE);
                // INVISIBLE hides the collapsed header but keeps its space, and nothing here
                // collapses the details again.
                detailsLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.zfb_ll://支付宝
                // With balance already paid, choosing Alipay keeps combined mode and shows only
                // the remainder. The balance amount text stays as set by the details load.
                // Example: order 100 with 30 paid shows 70.
                if(model!=null && model.getHykOrder()!=null && model.getHykOrder().getBalancePayment()>0){
                    combinationType=1;
                    payType=2;
                    combinationCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                    wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    double payMoney=model.getHykOrder().getOrderMoney()-model.getHykOrder().getBalancePayment();
                    zfbPayTv.setText("(支付宝支付" + StringUtils.formatDouble(payMoney) + ")元");
                    wxPayTv.setText("");
                    kjPayTv.setText("");
                    return;
                }else if(model!=null && model.getHykOrder()!=null){
                    // Without a prior balance payment, choosing Alipay drops combined mode, and
                    // Alipay shows the full order amount.
                    combinationType=0;
                    payType=2;
                    combinationCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                    wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    combinationPayTv.setText("");
                    zfbPayTv.setText("(支付宝支付" + StringUtils.formatDouble(model.getHykOrder().getOrderMoney()) + ")元");
                    wxPayTv.setText("");
                    kjPayTv.setText("");
                }
                break;
            case R.id.wx_ll://微信
                // This mirrors the Alipay case with payType 1. In combined mode the remainder goes
                // to the WeChat text and the Alipay text is cleared.
                if(model!=null && model.getHykOrder()!=null && model.getHykOrder().getBalancePayment()>0){
                    combinationType=1;
                    payType=1;
                    combinationCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    wxCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                    kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    double payMoney=model.getHykOrder().getOrderMoney()-model.getHykOrder().getBalancePayment();
                    kjPayTv.setText("");
                    wxPayTv.setText("(微信支付" + StringUtils.formatDouble(payMoney) + ")元");
                    zfbPayTv.setText("");
                    return;
                }else if(model!=null && model.getHykOrder()!=null){
                    // For a single channel, WeChat shows the whole order amount and the balance
                    // text is cleared.
                    combinationType=0;
                    payType=1;
                    combinationCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    wxCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                    kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    combinationPayTv.setText("");
                    zfbPayTv.setText("");
                    wxPayTv.setText("(微信支付" + StringUtils.formatDouble(model.getHykOrder().getOrderMoney()) + ")元");
                    kjPayTv.setText("");
                }
                break;
            case R.id.kj_ll://快捷支付
                // This mirrors the other channels with payType 3, which the pay button sends to
                // getRechargePay.
                if(model!=null && model.getHykOrder()!=null && model.getHykOrder().getBalancePayment()>0){
                    combinationType=1;
                    payType=3;
                    combinationCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    kjCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                    double payMoney=model.getHykOrder().getOrderMoney()-model.getHykOrder().getBalancePayment();
                    kjPayTv.setText("(快捷支付" + StringUtils.formatDouble(payMoney) + ")元");
                    wxPayTv.setText("");
                    zfbPayTv.setText("");
                    return;
                }else if(model!=null && model.getHykOrder()!=null){
                    combinationType=0;
                    payType=3;
                    combinationCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    kjCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                    combinationPayTv.setText("");
                    zfbPayTv.setText("");
                    wxPayTv.setText("");
                    kjPayTv.setText("(快捷支付" + StringUtils.formatDouble(model.getHykOrder().getOrderMoney()) + ")元");
                }
                break;
            case R.id.combination_ll://组合
                // With balance already paid on the order, tapping this row changes nothing.
                if(model!=null && model.getHykOrder()!=null && model.getHykOrder().getBalancePayment()>0){
                    return;
                }
                // If the balance covers the order, balance alone is selected and all channel
                // amounts are cleared.
                if(model!=null && model.getHykOrder()!=null&&model.getBalance()>0 && model.getBalance()>=model.getHykOrder().getOrderMoney()){
                    payType=0;
                    combinationType=1;
                    combinationCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                    zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                    combinationPayTv.setText("(余额支付" + StringUtils.formatDouble(model.getHykOrder().getOrderMoney()) + "元)");
                    zfbPayTv.setText("");
                    wxPayTv.setText("");
                    kjPayTv.setText("");
                }else if(model!=null && model.getHykOrder()!=null&&model.getBalance()>0 && model.getBalance()<model.getHykOrder().getOrderMoney()){
                    // If the balance covers only part, combined mode is set and payType is left
                    // unchanged. The icons and amounts follow the current payType, and payType 0
                    // shows the Alipay layout. Example: balance 30 on 100 gives 70 for the
                    // channel. A zero balance matches neither branch, so nothing changes.
                    combinationType=1;
                    combinationCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                    if(payType==2||payType==0){
                        zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                        wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                        kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                        double payMoney=model.getHykOrder().getOrderMoney()-model.getBalance();
                        zfbPayTv.setText("(支付宝支付" + StringUtils.formatDouble(payMoney) + ")元");
                        kjPayTv.setText("");
                        wxPayTv.setText("");
                        combinationPayTv.setText("(余额支付" +StringUtils.formatDouble(model.getBalance()) +"元)");
                    }
                    if(payType==1){
                        zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                        wxCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                        kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                        double payMoney=model.getHykOrder().getOrderMoney()-model.getBalance();
                        zfbPayTv.setText("");
                        wxPayTv.setText("(微信支付" + StringUtils.formatDouble(payMoney) + ")元");
                        kjPayTv.setText("");
                        combinationPayTv.setText("(余额支付" +StringUtils.formatDouble(model.getBalance()) +"元)");
                    }
                    if(payType==3){
                        zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                        wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                        kjCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                        double payMoney=model.getHykOrder().getOrderMoney()-model.getBalance();
                        zfbPayTv.setText("");
                        wxPayTv.setText("");
                        kjPayTv.setText("(快捷支付" + StringUtils.formatDouble(payMoney) + ")元");
                        combinationPayTv.setText("(余额支付" +StringUtils.formatDouble(model.getBalance()) +"元)");
                    }
                }

                break;
        }
    }




    /**
     * This tag marks the Alipay result messages that mHandler accepts, and any other what value is
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // On a non-success status, the memo is shown if present, and the details are
                    // reloaded with the loading view so the amounts and time left are refreshed.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Map<String,Object> map=new HashMap<>();
                        map.put("type",type);
                        UIManager.switcher(context, map, RechargeResultsActivity.class);
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        String memo = payResult.getMemo();
                        if(!StringUtils.isEmpty(memo)){
                            ToastManager.showToast(context,memo);
                        }
                        mPresenter.initLoadingView();
                        mPresenter.getOrderDetailsData(context,orderNo);
                    }

                    LogUtils.d("-----------------------------"+payResult);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /*****************************************************************
     * 充值服务端接口回调信息处理
     ****************************************************************/
    OnResultListener mResultListener = new OnResultListener() {
        @Override
        public void onResult(JSONObject result) {
            LogUtils.d("充值结果"+result.toString());
            try {
                String ret_code = result.getString("ret_code");
                String ret_msg = result.getString("ret_msg");
                if(ret_code.equals("0000")) {
                    Map<String,Object> map=new HashMap<>();
                    map.put("type",type);
                    UIManager.switcher(context, map, RechargeResultsActivity.class);
                    finish();
                }else{
                    if(!StringUtils.isEmpty(ret_msg)) {
                        ToastManager.showToast(context,ret_msg);
                    }
                    mPresenter.getOrderDetailsData(context,orderNo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };



}
