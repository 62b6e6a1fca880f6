/*
 * Backs a message list screen with three requests that share one MessageListView.
 * getMessageListData fetches the user's messages, getUpdateMessageData sends the token alone to
 * the update endpoint, and getUpdateOneMessageData sends a single message id to another endpoint.
 * Both update calls report success through the same onGetUpdateMessage callback, so the callback
 * alone does not tell the view which of them finished. Every request carries the user token and
 * uses the context inherited from BasePresenter. Each one treats code 200 as success, shows the
 * server's message for any other code, and shows a fixed toast on failure.
 */
package nj.njah.ljy.mine.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mine.impl.MessageListView;
import nj.njah.ljy.mine.model.MessageListModel;

/**
 * 消息列表
 */

public class MessageListPresenter extends BasePresenter {
    /**
     * Shared by all three callbacks. It is set by setMessageListView and cleared by detachView;
     * after that, replies fail inside the try block and are only printed.
     */
    private MessageListView messageListView;

    public MessageListPresenter(Context context) {
        super(context);
    }

    public void setMessageListView(MessageListView messageListView) {
        this.messageListView = messageListView;
    }

    public void getMessageListData() {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());

        NetWorks.getInstance().getMessageList(context, map, new MyObserver<MessageListModel>() {
            @Override
            public void onNext(MessageListModel model) {
                try {
                    if (200 == model.getCode()) {
                        messageListView.onGetMessageData(model);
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
     * Unlike getUpdateOneMessageData, this sends no id, only the common parameters and the token.
     */
    public void getUpdateMessageData() {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        NetWorks.getInstance().getUpdateMessage(context, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                try {
                    if (200 == model.getCode()) {
                        messageListView.onGetUpdateMessage(model);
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
     * Success is reported through the same callback as getUpdateMessageData. The BaseModel passed
     * on does not identify the message, so a caller that needs to know which message changed must
     * keep track of the id itself.
     */
    public void getUpdateOneMessageData(String id) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("id", id);
        map.put("token", BaseApplication.getInstance().getUserToken());

        NetWorks.getInstance().getUpdateOneMessage(context, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                try {
                    if (200 == model.getCode()) {
                        messageListView.onGetUpdateMessage(model);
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
        messageListView = null;
    }
}
