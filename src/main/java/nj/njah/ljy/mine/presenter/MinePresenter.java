/*
 * Drives the mine screen's loading state and two requests: the mine data, and the newest message
 * with its unread count. initLoadingView marks loading as started by passing false. getMineData's
 * onNext reports true after every response, whether it succeeded or not, while a network error
 * calls onNetLoadingFail instead. getNewMessage only updates the message part and never changes
 * the loading state.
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
import nj.njah.ljy.mine.impl.MineView;
import nj.njah.ljy.mine.model.MessageNewModel;
import nj.njah.ljy.mine.model.MineModel;

/**
 * 我的
 */

public class MinePresenter extends BasePresenter {
    private MineView mineView;

    public MinePresenter(Context context) {
        super(context);
    }

    public void setMineView(MineView mineView) {
        this.mineView = mineView;
    }

    /**
     * Passing false marks loading as in progress; the true passed elsewhere ends it.
     */
    public void initLoadingView() {
        mineView.onGetDataLoading(false);
    }

    /**
     * 未登录时没有请求，直接结束加载状态
     */
    public void setLoadingView() {
        mineView.onGetDataLoading(true);
    }

    /**
     * 获取我的数据：余额、油卡及本月加油金额
     */
    public void getMineData(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());

        NetWorks.getInstance().getMine(context, map, new MyObserver<MineModel>() {
            @Override
            public void onNext(MineModel model) {
                try {
                    if (200 == model.getCode()) {
                        mineView.onGetMineData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                    // Runs after both branches, so loading ends whether the code was 200 or not;
                    // it is skipped only if an earlier line throws.
                    mineView.onGetDataLoading(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastManager.showToast(context, "访问错误");
                // A network failure takes this separate path instead of the loading-done call in
                // onNext.
                mineView.onNetLoadingFail();
            }
        });
    }

    /**
     * 获取最新消息和未读数量
     */
    public void getNewMessage(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        // Same request as MessageCenterPresenter.getNewMessage, but the result goes to mineView.
        map.put("token", BaseApplication.getInstance().getUserToken());

        NetWorks.getInstance().getNewMessage(context, map, new MyObserver<MessageNewModel>() {
            @Override
            public void onNext(MessageNewModel model) {
                try {
                    if (200 == model.getCode()) {
                        mineView.onGetNewMessage(model);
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
        // Clears the view; onNext calls that reach a null view after this are caught and printed.
        mineView = null;
    }
}
