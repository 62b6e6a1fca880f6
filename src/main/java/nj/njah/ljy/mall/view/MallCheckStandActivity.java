/*
 * Checkout screen for one mall order. initView reads the order id from the intent, preselects
 * payType 1 and requests the order, and the presenter's replies arrive through the
 * MallCheckStandView callbacks; onMallOrderData fills the views and starts a countdown from the
 * order's sysTime and createTime. Tapping button while remainderTime is positive requests payment
 * data for the chosen payType. The reply is then handed on: to SecurePayService after a
 * phone-state permission (payType 0), to PayTask on a worker thread that reports back through
 * mHandler (payType 1), or as a PayReq through api (payType 2). Success opens
 * RechargeMallResultsActivity for the first two, while payType 2 waits for a BusWXPay event;
 * either way this screen then closes.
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Introduce 商家收银台
 */
public class MallCheckStandActivity extends BasePresenterActivity<MallCheckStandPresenter> implements MallCheckStandView {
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
     * 倒计时剩余时间
     */
    long remainderTime = 0;

    /**
     * 0 连连快捷支付 1 支付宝 2微信支付
     */
    private int payType = 0;

    /**
     * Message.what tag shared by the pay thread in setZFBRxPermissions and the switch in mHandler;
     * the two must match for a PayTask result to be handled.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Reused for the initial load, the retry in onNetLoadingFail and the three pay requests; the
     * pay branch sends nothing while it is empty.
     */
    String id;//订单id

    /**
     * 微信 API
     */
    private IWXAPI api;

    /**
     * Created only when onMallOrderData finds time left, so it stays null for an expired order;
     * onDestroy cancels it if present.
     */
    CustomRechargeDownTimer timer;//倒计时

    @Override
    public MallCheckStandPresenter setPresenter() {
        return new MallCheckStandPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall_recharge_checkstand;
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
     * Closes the checkout when a BusWXPay event is posted, on the main thread so finish() is
     * called directly. The payType 2 path relies on this, since onPayMallOrderWXData itself never
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusWXPay busWXPay) {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setMallCheckStandView(this);
        titleManager.setTitleTxt("收银台");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        // A missing extra leaves id null; the order is still requested with it, but the pay branch
        // in onViewClicked then sends nothing.
        id = getIntent().getStringExtra("id");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The screen opens with payType 1, so two check images are set to match; wxCheckImg keeps
        // its layout background until a pay row is tapped.
        payType = 1;
        zfbCheckImg.setBackgroundResource(R.mipmap.recharge_select_icon);
        kjCheckImg.setBackgroundResource(R.mipmap.recharge_un_select_icon);
        mPresenter.initLoadingView();
        mPresenter.getMallOrderInfo(context, id);
    }


    /**
     * 订单详情返回
     *
     * @param model
     */
    @Override
    public void onMallOrderData(MallOrderCheckStandModel model) {
        // Each order field is written only when non-null, so a missing value leaves the layout's
        // text in place. A null model or order skips everything, including the countdown, leaving
        // remainderTime unchanged (0 on first load) so the pay button reports a timeout.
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
            try {
                // Elapsed time is measured against 1800. For example, a difference of 600 gives
                // 1800 - 600 = 1200, and the timer gets 1200 * 1000 with a step of 1000. A
                // difference of exactly 1800 gives 0, and 2000 is forced to 0, so no timer starts
                // in either case. A negative difference yields more than 1800.
                remainderTime = model.getMallOrder().getSysTime() - model.getMallOrder().getCreateTime();
                if (remainderTime > 1800) {//订单超过30分钟，剩余时间将为零，否则就是剩余时间
                    remainderTime = 0;
                } else {
                    remainderTime = 1800 - remainderTime;
                }
                if (remainderTime <= 0) {
                    remainderTime = 0;
                } else {
                    //启动倒计时
                    timer = new CustomRechargeDownTimer(remainderTime * 1000, 1000, context, timeTv) {
                        // Reaching the end sets remainderTime to 0, so a later tap on button shows
                        // the timeout dialog even though the value was positive at load.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            remainderTime = 0;
                        }
                    };
                    timer.start();
                }
            } catch (Exception e) {
                // Any exception here is printed and swallowed; the order text set above stays, and
                // no countdown runs if the failure came before timer.start().
                e.printStackTrace();
            }
        }
    }

    /**
     * 订单连连支付返回数据
     *
     * @param model
     */
    @Override
    public void onPayMallOrderData(LianLianPayModel model) {
        // A non-empty url starts the permission request that leads to SecurePayService; an empty
        // one only shows a toast, and nothing is retried.
        if (!StringUtils.isEmpty(model.getUrl())) {
            setRxPermissions(model.getUrl());
        } else {
            ToastManager.showToast(context, "充值加密串为空");
        }
    }

    /**
     * 订单支付宝返回数据
     *
     * @param model
     */
    @Override
    public void onPayMallOrderZFBData(ZFBPayModel model) {
        // Same shape as onPayMallOrderData, but bodyStr goes to setZFBRxPermissions, which needs
        // two permissions granted before PayTask runs.
        if (!StringUtils.isEmpty(model.getBodyStr())) {
            setZFBRxPermissions(model.getBodyStr());
        } else {
            ToastManager.showToast(context, "充值加密串为空");
        }

    }

    /**
     * 订单微信返回数据
     *
     * @param model
     */
    @Override
    public void onPayMallOrderWXData(WXPayModel model) {
        // Builds the PayReq field by field; packageValue comes from the model itself rather than
        // from getData(). A null model or data sends nothing and shows no message.
        if (model != null && model.getData() != null) {//解析统一下单数据
            PayReq request = new PayReq();
            request.appId = model.getData().getAppid();
            request.partnerId = model.getData().getPartnerid();
            request.prepayId = model.getData().getPrepayid();
            request.nonceStr = model.getData().getNoncestr();
            request.timeStamp = model.getData().getTimestamp();
            request.packageValue = model.getPackageStr();
            request.sign = model.getData().getSign();
            // The return value of sendReq is not checked, and isMallWxPay is set after it either
            // way; nothing in this class clears the flag.
            api.sendReq(request);
            //标记为商城微信支付
            UrlConfig.isMallWxPay = true;
        }
    }


    @Override
    public void onGetDataLoading(boolean isSuccess) {
        // true shows the scroll content and ends loading; false hides it and returns to the
        // loading state, so the order views never show alongside the loading view.
        if (isSuccess) {//显示界面
            sv.setVisibility(View.VISIBLE);
            appLoadingManager.networkSuccess();//关闭
        } else {
            sv.setVisibility(View.GONE);
            appLoadingManager.initLoadingView();//默认加载中

        }
    }

    /**
     * 访问失败，重新加载操作
     */
    @Override
    public void onNetLoadingFail() {
        // The retry repeats only getMallOrderInfo with the same id; the pay type already chosen is
        // kept.
        appLoadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.getMallOrderInfo(context, id);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, which was handed context and timeTv, before the activity is torn
        // down.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.button, R.id.details_ll, R.id.kj_ll, R.id.zfb_ll, R.id.wx_ll})
    public void onViewClicked(View view) {
        // All five bound ids route here. button acts on the current remainderTime and payType,
        // while the three pay rows only change payType and the check images.
        switch (view.getId()) {
            case R.id.button://提交订单
                LogUtils.d("remainderTime: " + remainderTime);
                // remainderTime is the value fixed when the order was loaded, set to 0 when the
                // countdown ends, and 0 means expired or unreadable. Confirming the dialog returns
                // to main tab 1 and closes the checkout.
                if (remainderTime <= 0) {//支付超时
                    DialogManager.showSureHintDialog(context, "订单已超时，请重新下单", new DialogManager.ISureOnClickListener() {
                        @Override
                        public void onConfirm() {
                            MainActivity.startMainWithTab(context, 1);
                            finish();
                        }
                    });
                } else {
                    //连连快捷支付
                    if (!StringUtils.isEmpty(id) && payType == 0) {
                        // An empty id, or a payType outside 0 to 2, falls through all three
                        // branches and sends nothing without any message.
                        mPresenter.getPayMallOrder(context, id);
                    } else if (!StringUtils.isEmpty(id) && payType == 1) {
                        //支付宝
                        mPresenter.getRechargeZFBPay(context, id);
                    } else if (!StringUtils.isEmpty(id) && payType == 2) {
                        //微信
                        mPresenter.getRechargeWxPay(context, id);
                    }
                }
                break;
            case R.id.details_ll://展开全部
                // One-way: the full details are opened by hiding details_ll, and nothing here
                // collapses them again. INVISIBLE keeps its space in the layout.
                detailsOpenLl.setVisibility(View.VISIBLE);
                detailsLl.setVisibility(View.INVISIBLE);
                break;

            // Each pay row sets payType and repaints all three check images, so exactly one shows
            // recharge_select_icon after any tap.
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
            default:
                break;
        }
    }


    //====================== 连连充值 =======================


    /**
     * 充值加密串
     *
     * @param url
     */
    @SuppressLint("CheckResult")
    private void setRxPermissions(final String url) {
        // Requests READ_PHONE_STATE and, only on a grant, hands url to SecurePayService with
        // mResultListener; a refusal shows one of two hint dialogs and nothing else.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            SecurePayService.securePay(context, url, 1, mResultListener, false);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            DialogManager.showSureHintDialog(context, "您拒接访问手机权限，需要同意后方可充值", new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        } else {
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
     * 连连支付返回实体
     */
    OnResultListener mResultListener = new OnResultListener() {
        // ret_code "0000" opens RechargeMallResultsActivity and closes this screen; any other code
        // shows ret_msg if non-empty. A result missing either key throws JSONException, which is
        // only printed, so the user sees nothing.
        @Override
        public void onResult(JSONObject result) {
            LogUtils.d("充值结果" + result.toString());
            try {
                String ret_code = result.getString("ret_code");
                String ret_msg = result.getString("ret_msg");
                if (ret_code.equals("0000")) {
                    UIManager.switcher(context, RechargeMallResultsActivity.class);
                    finish();
                } else {
                    if (!StringUtils.isEmpty(ret_msg)) {
                        ToastManager.showToast(context, ret_msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * ==============================支付宝支付==========================
     */

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The handler is created on the main thread with this activity, so this runs there and can
        // finish the activity and show toasts after the worker thread posts its result.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Any status other than "9000" only shows memo when non-empty; the screen
                    // stays open, so the user can tap button again.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UIManager.switcher(context, RechargeMallResultsActivity.class);
                        finish();
                    } else {
                        String memo = payResult.getMemo();
                        if (!StringUtils.isEmpty(memo)) {
                            ToastManager.showToast(context, memo);
                        }
                    }
                    LogUtils.d("-----------------------------" + payResult);
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * Grant state per permission: index 0 is phone state and index 1 is storage. Both are cleared
     * when the pay thread starts, so each attempt starts it once.
     */
    final boolean[] isPermissionType = {false, false};

    /**
     * 支付宝支付请求
     *
     * @param url
     */
    @SuppressLint("CheckResult")
    private void setZFBRxPermissions(final String url) {
        // requestEach emits one Permission per name, so accept runs twice. isPermissionType
        // gathers the two grants, and the pay thread starts on the emission that completes the
        // pair.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
                                isPermissionType[0] = permission.granted;
                            }
                            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                isPermissionType[1] = permission.granted;
                            }
                            if (isPermissionType[0] && isPermissionType[1]) {
                                isPermissionType[0] = false;
                                isPermissionType[1] = false;
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(context);
                                        Map<String, String> result = alipay.payV2(url, true);

                                        Log.i("msp", result.toString());
                                        // The whole result map travels in msg.obj, and PayResult
                                        // reads it back on the main thread in mHandler.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 在子线程中调用支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // A refusal of either permission lands here and starts no payment; a
                            // grant already stored in isPermissionType stays set for the next
                            // attempt.
                            DialogManager.showSureHintDialog(context, "您拒接访问手机权限，需要同意后方可充值", new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        } else {
                            DialogManager.showSureHintDialog(context, "您拒接访问手机权限，请在设置-应用-" + rs.getString(R.string.app_name) + "-权限中打开手机权限", new DialogManager.ISureOnClickListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        }
                    }
                });
    }

}
