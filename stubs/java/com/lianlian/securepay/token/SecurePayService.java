// Stand-in for the LianLian pay SDK's SecurePayService (billing service; not rebuilt). No pay page
// opens: securePay answers on the main thread as an unpaid payment, the user cancelled (ret_code not
// "0000").
package com.lianlian.securepay.token;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lianlian.base.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurePayService {

    private SecurePayService() {
    }

    public static boolean securePay(Context context, String gatewayUrl, int env, final OnResultListener listener,
                                    boolean isLandscape) {
        final JSONObject result = new JSONObject();
        try {
            result.put("ret_code", "9999");
            result.put("ret_msg", "用户取消支付");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
        return true;
    }
}
