/*
 * Fetches the user's oil card plan list for a given time and hands it to an OilPlanView. The time
 * string is passed through unchanged with the user token and is also written to the debug log
 * through LogUtils.d. Replies with code 200 reach onOilPlanData, other codes show the server's
 * message, and failures show a fixed toast. setOilPlanView attaches the view and detachView clears
 * it.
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
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.mine.impl.OilPlanView;
import nj.njah.ljy.mine.model.OilPlanModel;

/**
 * 油卡计划列表
 */

public class OilPlanPresenter extends BasePresenter {
    private OilPlanView oilPlanView;

    public OilPlanPresenter(Context context) {
        super(context);
    }

    public void setOilPlanView(OilPlanView oilPlanView) {
        this.oilPlanView = oilPlanView;
    }

    /**
     * The time argument is sent as given, with no formatting or check, so its format is whatever
     * the caller supplies.
     */
    public void getOilPlanList(final Context context , String time) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("time", time);
        LogUtils.d("当前时间： " + time);

        NetWorks.getInstance().getOilPlan(context, map, new MyObserver<OilPlanModel>() {
            @Override
            public void onNext(OilPlanModel model) {
                try {
                    if (200 == model.getCode()) {
                        oilPlanView.onOilPlanData(model);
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
        oilPlanView = null;
    }
}
