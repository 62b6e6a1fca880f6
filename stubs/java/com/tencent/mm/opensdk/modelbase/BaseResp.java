// Stand-in for the WeChat OpenSDK response base (billing service; not rebuilt). errCode: 0 paid,
// -2 cancelled by the user, -3 request not sent.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
