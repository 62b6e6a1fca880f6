/*
 * Receives WeChat payment results: onCreate and onNewIntent pass the launching intent to the SDK,
 * which calls back onResp. On success it posts BusWXPay, then either runs the mall flow or opens
 * recharge results typed by UrlConfig.isRechargePacket. Any other result code shows a toast. Every
 * payment response closes the activity.
 */
package nj.njah.ljy.wxapi;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.common.eventbus.BusMallActual;
import nj.njah.ljy.common.eventbus.BusWXPay;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.home.view.RechargeResultsActivity;
import nj.njah.ljy.mall.view.RechargeMallResultsActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        // The API must exist before handleIntent, which dispatches the intent's request or
        // response to onReq or onResp here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        titleManager.setTitleTxt("收银台");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent sees the newest result when a running
        // instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    //@params req 微信请求
    @Override
    public void onReq(BaseReq req) {
    }

    //@params resp 微信响应
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("onPayFinish, errCode = " + resp.errCode + resp.errStr);
        //微信支付返回响应
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                //支付成功
                case 0:
                    EventBus.getDefault().post(new BusWXPay());
                    if (UrlConfig.isMallWxPay) {
                        // Clearing the flag before navigating means the next payment takes the
                        // recharge branch unless the flag is set again.
                        UrlConfig.isMallWxPay = false;
                        EventBus.getDefault().post(new BusMallActual());
                        UIManager.switcher(context, RechargeMallResultsActivity.class);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        // The type is "0" when isRechargePacket is true and "1" otherwise.
                        map.put("type", UrlConfig.isRechargePacket ? "0" : "1");
                        UIManager.switcher(context, map, RechargeResultsActivity.class);
                    }
                    // Closed after starting the results screen so this screen does not remain open
                    // behind it.
                    finish();
                    break;
                case -2:
                    //支付取消
                    ToastManager.showToast(context, "用户取消操作");
                    finish();
                    break;
                case -3:
                    //发送请求失败
                    ToastManager.showToast(context, "发送请求失败");
                    finish();
                    break;
                default:
                    //支付失败
                    ToastManager.showToast(context, "支付失败");
                    finish();
                    break;
            }
        }
    }

}
