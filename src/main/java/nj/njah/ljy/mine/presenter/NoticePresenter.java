/*
 * Fetches the notice list and gives it to a NoticeView. The request uses only the common
 * parameters, with no user token. Replies with code 200 reach onGetNoticeData, other codes show
 * the server's message, and failures show a fixed toast. setNoticeView attaches the view and
 * detachView clears it.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mine.impl.NoticeView;
import nj.njah.ljy.mine.model.NoticeModel;

/**
 * 通知
 */

public class NoticePresenter extends BasePresenter {
    private NoticeView noticeView;

    public NoticePresenter(Context context) {
        super(context);
    }

    public void setNoticeView(NoticeView noticeView) {
        this.noticeView = noticeView;
    }

    /**
     * The context parameter shadows the inherited field, so the caller's context is the one used
     * for the request and for both toasts.
     */
    public void getNoticeData(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();

        NetWorks.getInstance().getNoticeList(context, map, new MyObserver<NoticeModel>() {
            @Override
            public void onNext(NoticeModel model) {
                try {
                    if (200 == model.getCode()) {
                        noticeView.onGetNoticeData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    @Override
    protected void detachView() {
        noticeView = null;
    }
}
