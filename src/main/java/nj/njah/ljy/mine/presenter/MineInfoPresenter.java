/*
 * Loads the user's personal information with a request that carries the token, and hands a
 * code-200 MineInfoModel to the view. Other codes show the server's message as a toast, and
 * network failures show a fixed one.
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
import nj.njah.ljy.mine.impl.MineInfoView;
import nj.njah.ljy.mine.model.MineInfoModel;

/**
 * 个人信息
 */

public class MineInfoPresenter extends BasePresenter {
    private MineInfoView mineInfoView;

    public MineInfoPresenter(Context context) {
        super(context);
    }

    /**
     * Must run before getMineInfo's response arrives, because onNext calls the view without a null
     * check.
     */
    public void setMineInfoView(MineInfoView mineInfoView) {
        this.mineInfoView = mineInfoView;
    }

    /**
     * 获取个人信息
     */
    public void getMineInfo(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());

        NetWorks.getInstance().getMineInfo(context, map, new MyObserver<MineInfoModel>() {
            @Override
            public void onNext(MineInfoModel model) {
                // The catch turns any exception in this block, including one from a null view,
                // into a printed stack trace.
                try {
                    if (200 == model.getCode()) {
                        mineInfoView.onGetMineInfo(model);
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
     * Clearing the field releases the screen; the catch above then absorbs any late responses.
     */
    @Override
    protected void detachView() {
        mineInfoView = null;
    }
}
