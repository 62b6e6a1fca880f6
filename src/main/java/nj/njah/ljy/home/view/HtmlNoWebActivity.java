/*
 * Opens a web page in a WebView. The title bar takes the title extra and a back button, and the
 * WebView loads htmlUrl.
 */
package nj.njah.ljy.home.view;

import android.webkit.WebView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;

/**
 * 功能描述：网页（无分享）. Extras: title, htmlUrl.
 */
public class HtmlNoWebActivity extends BaseActivity {

    /**
     * Protected so that HtmlWebActivity can build on the same page setup.
     */
    protected WebView webView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_html_web;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt(getIntent().getStringExtra("title"));
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is switched on before loading, so page scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        String htmlUrl = getIntent().getStringExtra("htmlUrl");
        // Without htmlUrl the view stays blank and nothing is loaded.
        if (htmlUrl != null) {
            webView.loadUrl(htmlUrl);
        }
    }
}
