// Stand-in for the WeChat OpenSDK constants (billing service; not rebuilt): the command type of a pay request/response.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
