/*
 * Empty subclass; all WeChat callback handling comes from the share library's activity.
 */
package nj.njah.ljy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
