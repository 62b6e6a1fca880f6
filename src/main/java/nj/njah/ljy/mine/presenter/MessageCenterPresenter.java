/*
 * Serves the message center with two independent requests: the newest announcement, and the latest
 * message with its unread count. Both go through NetWorks with the common parameter map. On code
 * 200 each calls the matching method of the view set by setMessageCenterView; other codes and
 * network errors become toasts.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mine.impl.MessageCenterView;
import nj.njah.ljy.mine.model.MessageCenterModel;
import nj.njah.ljy.mine.model.MessageNewModel;

/**
 * 消息中心
 */

public class MessageCenterPresenter extends BasePresenter {
    private MessageCenterView messageCenterView;

    public MessageCenterPresenter(Context context) {
        super(context);
    }

    public void setMessageCenterView(MessageCenterView messageCenterView) {
        this.messageCenterView = messageCenterView;
    }

    /**
     * 获取最新公告
     */
    public void getMessageCenterData(final Context context) {
        // No token is added here, so the announcement request carries only the common parameters,
        // unlike getNewMessage below.
        Map<String, String> map = UrlConfig.getCommonMap();

        NetWorks.getInstance().getNewNotice(context, map, new MyObserver<MessageCenterModel>() {
            @Override
            public void onNext(MessageCenterModel model) {
                // Exceptions here, including a null view, are printed and swallowed.
                try {
                    if (200 == model.getCode()) {
                        messageCenterView.onGetMessageCenterData(model);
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

    /**
     * 获取最新消息和未读数量
     */
    public void getNewMessage(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());

        // Same endpoint and model as MinePresenter.getNewMessage; only the view that receives the
        // result differs.
        NetWorks.getInstance().getNewMessage(context, map, new MyObserver<MessageNewModel>() {
            @Override
            public void onNext(MessageNewModel model) {
                try {
                    if (200 == model.getCode()) {
                        messageCenterView.onGetNewMessage(model);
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

    /**
     * After this, responses still in flight reach onNext with a null view and are caught there,
     * while toasts on the error path still run.
     */
    @Override
    protected void detachView() {
        messageCenterView = null;
    }
}
