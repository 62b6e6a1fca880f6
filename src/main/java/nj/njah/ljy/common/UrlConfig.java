package nj.njah.ljy.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Addresses of the web pages the app opens, the request map and the pay flags shared by the
 * check stands and the WeChat pay result.
 */
public class UrlConfig {

    private static final String WEB = ServiceConfig.getRootUrl() + "/web/";

    public static final String APK_CHANNEL = WEB + "apk/";
    public static final String CONSULT_ID = WEB + "consult.html?id=";
    public static final String CONSULT_LIST = WEB + "consultList.html";
    public static final String NOTICE_ID = WEB + "notice.html?id=";
    public static final String NOTICELIST = WEB + "noticeList.html";
    public static final String COURIER_INFO = WEB + "courierInfo.html";
    public static final String MSG_CENTER = WEB + "msgCenter.html";
    public static final String HELP_CENTER = WEB + "helpCenter.html";
    public static final String ADD_OIL_PLAN = WEB + "addOilPlan.html";
    public static final String INVITE_FRIEND = WEB + "inviteFriend.html";
    public static final String INVITE_SELF = WEB + "inviteSelf.html";
    public static final String NEWCOMER_EXCLUSIVE = WEB + "newcomerExclusive.html";

    public static boolean isMallWxPay = false;
    public static boolean isRechargePacket = false;

    public static Map<String, String> getCommonMap() {
        return new HashMap<>();
    }
}
