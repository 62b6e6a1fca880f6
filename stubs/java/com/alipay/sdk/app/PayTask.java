// Stand-in for the Alipay SDK's PayTask (billing service; not rebuilt). No Alipay app takes part:
// payV2 answers at once as an unpaid payment, the user cancelled (resultStatus "6001"), in the map the
// app's PayResult reads (resultStatus, result, memo).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消支付");
        return result;
    }
}
