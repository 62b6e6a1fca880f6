// Stand-in for the WeChat OpenSDK (billing service; not rebuilt). No WeChat app takes part: sendReq of
// a PayReq answers at once as an unpaid payment (the user cancelled, errCode -2) by starting the app's
// <package>.wxapi.WXPayEntryActivity with the response in the Intent, as WeChat does; handleIntent
// there decodes it and calls onResp. Any app id is accepted.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String KEY_TYPE = "wxpay.type";
    private static final String KEY_ERR_CODE = "wxpay.errCode";
    private static final String KEY_ERR_STR = "wxpay.errStr";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(KEY_TYPE, payReq.getType());
            intent.putExtra(KEY_ERR_CODE, -2);
            intent.putExtra(KEY_ERR_STR, "用户取消");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(KEY_TYPE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(KEY_ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(KEY_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
