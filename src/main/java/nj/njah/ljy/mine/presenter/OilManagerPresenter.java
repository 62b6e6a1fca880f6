/*
 * Manages the user's oil card list for an OilManagerView with two requests: getOilManagerListData
 * reads the list and getDeleteOilCard removes one card by id. The list request calls
 * NetWorks.getMine and passes the MineModel it returns to onGetOilData. A deletion with code 200
 * calls onDeleteOilCard with no data, so any refresh of the list is left to the view. Both
 * requests send the user token, show the server's message for any non-200 code, and show a fixed
 * toast on failure.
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
import nj.njah.ljy.mine.impl.OilManagerView;
import nj.njah.ljy.mine.model.MineModel;

/**
 * 油卡管理列表
 */

public class OilManagerPresenter extends BasePresenter {
    /**
     * Set by setOilManagerView and cleared by detachView; both request callbacks read it.
     */
    private OilManagerView oilManagerView;

    public OilManagerPresenter(Context context) {
        super(context);
    }

    public void setOilManagerView(OilManagerView oilManagerView) {
        this.oilManagerView = oilManagerView;
    }

    public void getOilManagerListData(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());

        // Reads the card list through getMine and hands the whole MineModel to the view.
        NetWorks.getInstance().getMine(context, map, new MyObserver<MineModel>() {
            @Override
            public void onNext(MineModel model) {
                try {
                    if (200 == model.getCode()) {
                        oilManagerView.onGetOilData(model);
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

    public void getDeleteOilCard(final Context context, String id) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("id", id);
        map.put("token", BaseApplication.getInstance().getUserToken());

        NetWorks.getInstance().getDeleteOilCard(context, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                try {
                    if (200 == model.getCode()) {
                        // Only the outcome is reported; the reply model is not passed on.
                        oilManagerView.onDeleteOilCard();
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
        oilManagerView = null;
    }
}
