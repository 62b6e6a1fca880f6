/*
 * Runs an order checkout screen. It loads one order by the id from the launching intent, shows the
 * order's details and a payment countdown, and lets the user pick one of three payment rows before
 * paying. initView asks MallCheckStandPresenter for the order, and the presenter answers through
 * the MallCheckStandView callbacks. onMallOrderData fills the views and sets remainderTime, and
 * the three onPayMallOrder callbacks each start one payment path. A success from the
 * SecurePayService or PayTask path posts BusMallActual, opens RechargeMallResultsActivity and
 * closes this screen.
 */
package nj.njah.ljy.mall.view;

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

import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusMallActual;
import nj.njah.ljy.common.eventbus.BusWXPay;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.home.model.LianLianPayModel;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mall.impl.MallCheckStandView;
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;
import nj.njah.ljy.mall.model.WXPayModel;
import nj.njah.ljy.mall.model.ZFBPayModel;
import nj.njah.ljy.mall.payutils.PayResult;
import nj.njah.ljy.mall.presenter.MallCheckStandPresenter;
import nj.njah.ljy.widget.CustomRechargeDownTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：实物商城收银台
 */

public class MallActualCheckStandActivity extends BasePresenterActivity<MallCheckStandPresenter> implements MallCheckStandView {
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.pay_money_tv)
    TextView payMoneyTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.order_no_tv)
    TextView orderNoTv;
    @Bind(R.id.total_money_tv)
    TextView totalMoneyTv;
    @Bind(R.id.address_name_tv)
    TextView addressNameTv;
    @Bind(R.id.address_details_tv)
    TextView addressDetailsTv;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.details_ll)
    LinearLayout detailsLl;
    @Bind(R.id.details_open_ll)
    LinearLayout detailsOpenLl;
    @Bind(R.id.kj_check_img)
    ImageView kjCheckImg;
    @Bind(R.id.zfb_check_img)
    ImageView zfbCheckImg;
    @Bind(R.id.wx_check_img)
    ImageView wxCheckImg;

    /**
     * Stays 0 until order data arrives, and also when the countdown cannot start; set back to 0 when
     * the countdown ends. The pay button treats 0 as an expired order.
     */
    long remainderTime = 0;
    /**
     * This is the order id from the intent extra "id", and every presenter request carries it. The
     * pay button sends nothing while it is null or empty.
     */
    String id;
    /**
     * The timer is created only when onMallOrderData finds time left, and onDestroy cancels it.
     */
    CustomRechargeDownTimer timer;
    /**
     * The value 0 selects the kj row, 1 the zfb row and 2 the wx row. initView changes the default
     * to 1, and the pay button uses this value to choose which presenter request to send.
     */
    private int payType = 0;
    /**
     * Index 0 records READ_PHONE_STATE and index 1 WRITE_EXTERNAL_STORAGE. Alipay starts only once
     * both are true, which clears both, so each tap starts it once.
     */
    final boolean[] isPermissionType = {false, false};
    /**
     * Receives the SecurePayService result started in setRxPermissions. On "0000" it takes the
     * same success path as mHandler. Any other code shows ret_msg only when it is non-empty. A
     * missing key makes getString throw, which is printed, and nothing is shown.
     */
    OnResultListener mResultListener = new OnResultListener() {
        @Override
        public void onResult(JSONObject result) {

            LogUtils.d("充值结果" + result.toString());
            try {
                String ret_code = result.getString("ret_code");
                String ret_msg = result.getString("ret_msg");
                if (ret_code.equals("0000")) {//支付成功
                    EventBus.getDefault().post(new BusMallActual());
                    UIManager.switcher(context, RechargeMallResultsActivity.class);
                    finish();
                } else if (!StringUtils.isEmpty(ret_msg)) {
                    ToastManager.showToast(context, ret_msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public MallCheckStandPresenter setPresenter() {
        return new MallCheckStandPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall_actual_recharge_checkstand;
    }

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    /**
     * Runs on the main thread and closes the screen whenever a BusWXPay event is posted, whatever
     * the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusWXPay busWXPay) {
        finish();
    }

    /**
     * Created and registered in initView, then used by onPayMallOrderWXData to send the pay
     * request.
     */
    private IWXAPI api;

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setMallCheckStandView(this);
        titleManager.setTitleTxt("收银台");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        id = getIntent().getStringExtra("id");
        // Preselects the zfb row by setting payType to 1, marking its icon and unmarking kj. The
        // wx icon keeps whatever the layout gives it.
        payType = 1;
        kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
        zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
        // The same app id string is used both to create the API object and to register it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mPresenter.initLoadingView();
        // The order comes back through onMallOrderData, and the loading state comes back through
        // onGetDataLoading or onNetLoadingFail.
        mPresenter.getMallOrderInfo(context, id);
    }


    /**
     * Each text field is set only when its value is non-null, so a missing value leaves the
     * layout's text in place. The address line needs both name and phone, and once both are
     * present the address details are set even if they are null.
     */
    @Override
    public void onMallOrderData(MallOrderCheckStandModel model) {
        if (model != null && model.getMallOrder() != null) {
            if (model.getMallOrder().getOrderno() != null) {
                orderNoTv.setText(model.getMallOrder().getOrderno());
            }
            if (model.getMallOrder().getMoney() != null) {
                payMoneyTv.setText("￥" + model.getMallOrder().getMoney());
            }
            if (model.getMallOrder().getGoodsName() != null) {
                nameTv.setText(model.getMallOrder().getGoodsName());
            }
            if (model.getMallOrder().getNum() != null) {
                numTv.setText(model.getMallOrder().getNum());
            }
            if (model.getMallOrder().getMoney() != null) {
                totalMoneyTv.setText(model.getMallOrder().getMoney() + "元");
            }
            if (model.getMallOrder().getAddressName() != null && model.getMallOrder().getAddressPhone() != null) {
                addressNameTv.setText(model.getMallOrder().getAddressName() + "    " + model.getMallOrder().getAddressPhone());
                addressDetailsTv.setText(model.getMallOrder().getAddress());
            }
            try {
                // Elapsed time is treated as seconds, because it is compared with 30 * 60 and
                // later multiplied by 1000 for the timer. For example, sysTime - createTime = 600
                // leaves 1800 - 600 = 1200, so the timer runs 1,200,000 ms in 1000 ms ticks. An
                // elapsed 1800 gives 0 and an elapsed 2000 is clamped to 0, and neither case
                // starts a timer.
                remainderTime = model.getMallOrder().getSysTime() - model.getMallOrder().getCreateTime();//已过时间
                if (remainderTime > 30 * 60) {//已超过30分钟
                    remainderTime = 0;
                } else {
                    remainderTime = 30 * 60 - remainderTime;
                }
                if (remainderTime <= 0) {//时间到
                    remainderTime = 0;
                } else {
                    // timeTv is handed to the timer. onFinish keeps the timer's own finish work
                    // through super and then zeroes remainderTime, so the next tap on the pay
                    // button shows the expiry dialog.
                    timer = new CustomRechargeDownTimer(remainderTime * 1000, 1000, this.context, timeTv) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            remainderTime = 0;
                        }
                    };
                    timer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the kj path. A non-empty url goes through the phone-state permission check before
     * SecurePayService is called, while an empty url only shows a toast.
     */
    @Override
    public void onPayMallOrderData(LianLianPayModel model) {
        if(!StringUtils.isEmpty(model.getUrl())){
            setRxPermissions(model.getUrl());
        }else{
            ToastManager.showToast(context,"充值加密串为空");
        }
    }

    /**
     * Starts the zfb path. The body string goes to setZFBRxPermissions, which needs two
     * permissions before PayTask runs.
     */
    @Override
    public void onPayMallOrderZFBData(ZFBPayModel model) {
        if(!StringUtils.isEmpty(model.getBodyStr())){
            setZFBRxPermissions(model.getBodyStr());
        }else{
            ToastManager.showToast(context,"充值加密串为空");
        }
    }

    /**
     * Copies the server's pay fields into a PayReq and hands it to api, and a null model or null
     * data sends nothing. packageValue comes from the model itself, not from its data object.
     */
    @Override
    public void onPayMallOrderWXData(WXPayModel model) {
        if (model != null && model.getData() != null) {
            PayReq req = new PayReq();
            req.appId = model.getData().getAppid();
            req.partnerId = model.getData().getPartnerid();
            req.prepayId = model.getData().getPrepayid();
            req.nonceStr = model.getData().getNoncestr();
            req.timeStamp = model.getData().getTimestamp();
            req.packageValue = model.getPackageStr();
            req.sign = model.getData().getSign();
            api.sendReq(req);
            // The flag is raised right after sendReq. This screen closes on a later BusWXPay
            // event.
            UrlConfig.isMallWxPay = true;
        }
    }

    /**
     * Cancels the countdown so it stops running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A tap on details_ll swaps it for details_open_ll. INVISIBLE keeps details_ll's space in the
     * layout, and nothing here hides the opened block again.
     */
    @OnClick({R.id.details_ll, R.id.button, R.id.zfb_ll, R.id.wx_ll, R.id.kj_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.details_ll:
                detailsOpenLl.setVisibility(View.VISIBLE);
                detailsLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.button:
                LogUtils.d("remainderTime: " + remainderTime);
                // A remainderTime of 0 covers an expired order, order data that never arrived and
                // a finished countdown. Confirming the dialog opens MainActivity on tab 1 and
                // closes this screen.
                if (remainderTime <= 0) {
                    DialogManager.showSureHintDialog(this.context, "订单已超时，请重新下单", new DialogManager.ISureOnClickListener() {
                        @Override
                        public void onConfirm() {
                            //跳去商城
                            MainActivity.startMainWithTab(context, 1);
                            finish();
                        }
                    });
                } else {
                    // With time left, payType picks the request: 0 sends getPayMallOrder, 1 sends
                    // getRechargeZFBPay and 2 sends getRechargeWxPay. Each answer returns through
                    // the matching onPayMallOrder callback.
                    if (!StringUtils.isEmpty(id) && payType == 0) {
                        mPresenter.getPayMallOrder(context, id);
                    } else if (!StringUtils.isEmpty(id) && payType == 1) {
                        mPresenter.getRechargeZFBPay(context,id);
                    } else if (!StringUtils.isEmpty(id) && payType == 2) {
                        mPresenter.getRechargeWxPay(context, id);
                    }
                }
                break;
            // Each row sets its own payType and marks only its own icon, so exactly one of the
            // three icons shows as selected after any row tap.
            case R.id.zfb_ll:
                payType = 1;
                kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                break;
            case R.id.wx_ll:
                payType = 2;
                kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                wxCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                break;
            case R.id.kj_ll:
                payType = 0;
                kjCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
                zfbCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                wxCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
                break;
        }
    }

    /**
     * requestEach emits one Permission for READ_PHONE_STATE. If it is granted, SecurePayService
     * starts with mResultListener as the receiver. Both denial branches only show a dialog whose
     * confirm does nothing, and the last branch is the one where the system no longer asks, so its
     * text points to the app's settings.
     */
    @SuppressLint("CheckResult")
    private void setRxPermissions(String url) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {//同意
                            SecurePayService.securePay(context, url, 1, mResultListener, false);
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝
                            DialogManager.showSureHintDialog(context, "您拒接访问手机权限，需要同意后方可充值", new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                        } else {//拒绝并勾选不再提示
                            DialogManager.showSureHintDialog(context, "您拒接访问手机权限，请在设置-应用-" + rs.getString(R.string.app_name) + "-权限中打开手机权限", new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * requestEach emits a separate Permission for each of the two names, so the flags collect them
     * across emissions. For example, if phone is granted and storage is denied, flag 0 stays true
     * and a dialog shows. A later tap that grants storage then finds both flags true and pays.
     * Denials show the same dialogs as setRxPermissions.
     */
    @SuppressLint("CheckResult")
    private void setZFBRxPermissions(final String url) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(final Permission permission) throws Exception {
                        if (permission.granted) {//同意
                            if(permission.name.equals(Manifest.permission.READ_PHONE_STATE)){
                                isPermissionType[0] = permission.granted;
                            }
                            if(permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                isPermissionType[1] = permission.granted;
                            }
                            if(isPermissionType[0] && isPermissionType[1]){
                                isPermissionType[0] = false;
                                isPermissionType[1] = false;
                                // payV2 returns its result map only when the payment ends, so it
                                // runs on a new thread. The map goes back to the main thread
                                // through mHandler under SDK_PAY_FLAG.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(context);
                                        Map<String, String> result = alipay.payV2(url, true);
                                        Log.i("msp", result.toString());
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝
                            DialogManager.showSureHintDialog(context, "您拒接访问手机权限，需要同意后方可充值", new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                        } else {//拒绝并勾选不再提示
                            DialogManager.showSureHintDialog(context, "您拒接访问手机权限，请在设置-应用-" + rs.getString(R.string.app_name) + "-权限中打开手机权限", new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * This message code is shared by the pay thread and mHandler, and mHandler handles only
     * messages with this what.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new BusMallActual());
                        UIManager.switcher(context, RechargeMallResultsActivity.class);
                        finish();
                    } else {
                        String memo = payResult.getMemo();
                        if(!StringUtils.isEmpty(memo)){
                            ToastManager.showToast(context,memo);
                        }
                    }
                    LogUtils.d("-----------------------------" + payResult);
                    break;
                }
            }
        }
    };

    /**
     * When isSuccess is true, the scroll content is shown and loading ends. When it is false, the
     * content is hidden and the loading view returns.
     */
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

    /**
     * The failure view's retry repeats getMallOrderInfo with the current id, so the order data
     * arrives again through onMallOrderData.
     */
    @Override
    public void onNetLoadingFail() {
        appLoadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.getMallOrderInfo(context, id);
            }
        });
    }
}
