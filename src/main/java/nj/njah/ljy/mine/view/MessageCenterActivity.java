/*
 * Message centre screen. Each time it resumes, it asks MessageCenterPresenter for the latest
 * official notice and the newest personal message, and the presenter's two callbacks write their
 * title and unread count into the bound text views. Tapping the notice row opens a web page with
 * the notice list, and tapping the message row opens MessageActivity.
 */
package nj.njah.ljy.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.mine.impl.MessageCenterView;
import nj.njah.ljy.mine.model.MessageCenterModel;
import nj.njah.ljy.mine.model.MessageNewModel;
import nj.njah.ljy.mine.presenter.MessageCenterPresenter;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BasePresenterActivity<MessageCenterPresenter> implements MessageCenterView {
    @Bind(R.id.notice_new_tv)
    TextView noticeNewTv;
    @Bind(R.id.msg_new_tv)
    TextView msgNewTv;
    @Bind(R.id.msg_no_tv)
    TextView msgNoTv;

    @Override
    public MessageCenterPresenter setPresenter() {
        return new MessageCenterPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setMessageCenterView(this);

        titleManager.setTitleTxt("消息中心");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume rather than once in initView, so returning from MessageActivity
        // after reading messages shows the new count and title.
        mPresenter.getMessageCenterData(context);
        mPresenter.getNewMessage(context);
    }

    @OnClick({R.id.notice_ll, R.id.msg_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice_ll:
                // The map carries a page title and the notice-list URL to HtmlWebActivity.
                Map<String, Object> map = new HashMap<>();
                map.put("title", "官方公告");
                map.put("htmlUrl",UrlConfig.NOTICELIST);
                UIManager.switcher(context,map,HtmlWebActivity.class);
                break;
            case R.id.msg_ll:
                UIManager.switcher(context, MessageActivity.class);
                break;
        }
    }

    @Override
    public void onGetMessageCenterData(MessageCenterModel model) {
        // A null model or notice leaves the previous notice title in place.
        if (model != null && model.getHykNotice() != null)
            noticeNewTv.setText(model.getHykNotice().getTitle());
    }

    @Override
    public void onGetNewMessage(MessageNewModel model) {
        if (model != null && model.getTitle() != null)
            msgNewTv.setText(model.getTitle());
        // The count is shown as plain text, so 3 becomes "3"; a zero count or a null model blanks
        // the text instead of showing "0".
        if (model != null && model.getCount() != 0)
            msgNoTv.setText(model.getCount() + "");
        else
            msgNoTv.setText("");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and @OnClick handlers to this activity once the base onCreate has
        // run.
        ButterKnife.bind(this);
    }
}
