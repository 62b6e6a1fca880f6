/*
 * Shows one notice's title, time and content, read from the launching intent's extras "title",
 * "time" and "content", with the content rendered as HTML.
 */
package nj.njah.ljy.mine.view;

import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;

public class NoticeDetailsActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.content_tv)
    TextView contentTv;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_notice_details;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("公告详情");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleTv.setText(getIntent().getStringExtra("title"));
        timeTv.setText(getIntent().getStringExtra("time"));
        // Wrapping the content in an HTML tag pair and passing it through Html.fromHtml turns
        // markup in the content into styled text instead of literal tags.
        contentTv.setText(Html.fromHtml("<HTML>" + getIntent().getStringExtra("content") + "</HTML>"));

    }
}
