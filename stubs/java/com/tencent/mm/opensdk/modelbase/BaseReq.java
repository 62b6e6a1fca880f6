// Stand-in for the WeChat OpenSDK request base (billing service; not rebuilt).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
