// Stand-in for the Umeng share SDK's WeChat callback screen (sign-in/share service; not rebuilt):
// WeChat share/sign-in answers would arrive here; with no WeChat linked it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
