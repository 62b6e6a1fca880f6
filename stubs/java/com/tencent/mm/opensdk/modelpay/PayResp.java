// Stand-in for the WeChat OpenSDK pay response (billing service; not rebuilt), handed to the app's
// wxapi.WXPayEntryActivity by the stand-in API.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
