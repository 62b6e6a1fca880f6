// Stand-in for the Alipay SDK's PayTask (billing service; not rebuilt). No Alipay app takes part:
// payV2 answers at once as an unpaid payment, the user cancelled (resultStatus "6001"), in the map the
// app's PayResult reads (resultStatus, result, memo). Only test code may set testPaid, which makes the
// answer a paid one ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test code only: answer payments as paid. */
    public static volatile boolean testPaid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (testPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消支付");
        }
        return result;
    }
}
