/*
 * Adds sharing on top of HtmlNoWebActivity. After the base sets up the title and page, a non-empty
 * shareUrl extra adds a "分享" button that sends the title, subtitle and link as plain text through
 * the system chooser.
 */
package nj.njah.ljy.home.view;

import android.content.Intent;

import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.utils.StringUtils;

/**
 * 功能描述：网页（可分享）. Extras: title, htmlUrl, and shareTitle, shareSonTitle, shareUrl, shareImg
 * when the page can be shared; then the title bar offers "分享".
 */
public class HtmlWebActivity extends HtmlNoWebActivity {

    @Override
    protected void initView() {
        // Runs first, so the title bar exists before a right button is added to it.
        super.initView();
        final String shareUrl = getIntent().getStringExtra("shareUrl");
        if (!StringUtils.isEmpty(shareUrl)) {
            titleManager.setRightLayout("分享", 0, new TitleManager.RightLayoutListener() {
                @Override
                public void rightOnListener() {
                    // The title and subtitle are read from the intent at click time, while
                    // shareUrl is captured when the screen opens.
                    String shareTitle = getIntent().getStringExtra("shareTitle");
                    String shareSonTitle = getIntent().getStringExtra("shareSonTitle");
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    StringBuilder text = new StringBuilder();
                    // Empty parts are skipped, so title "A", no subtitle and url "u" give A, a
                    // line break, then u.
                    if (!StringUtils.isEmpty(shareTitle)) text.append(shareTitle).append("\n");
                    if (!StringUtils.isEmpty(shareSonTitle)) text.append(shareSonTitle).append("\n");
                    intent.putExtra(Intent.EXTRA_TEXT, text.append(shareUrl).toString());
                    startActivity(Intent.createChooser(intent, "分享到"));
                }
            });
        }
    }
}
