/*
 * Sends two requests for the add-fuel-card screen: one loads the user's mine data and the other
 * submits a new card. Each method adds the user token to the common parameter map and calls
 * NetWorks. In the observer, a code-200 response goes to the view set by setAddOilCardView; any
 * other code shows the server message as a toast. Network errors show a fixed toast, and
 * detachView drops the view reference.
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
import nj.njah.ljy.mine.impl.AddOilCardView;
import nj.njah.ljy.mine.model.MineModel;

/**
 * 添加油卡
 */

public class AddOilCardPresenter extends BasePresenter {
    private AddOilCardView addOilCardView;

    public AddOilCardPresenter(Context context) {
        super(context);
    }

    /**
     * Must be called before a response arrives, because onNext calls the view directly. A missing
     * view throws, and the catch only prints the exception.
     */
    public void setAddOilCardView(AddOilCardView addOilCardView) {
        this.addOilCardView = addOilCardView;
    }

    /**
     * 我的数据（是否显示添加提示）
     */
    public void getMineOilListData(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());

        // Uses the same getMine call as MinePresenter, so both receive a MineModel; only the view
        // callback differs.
        NetWorks.getInstance().getMine(context, map, new MyObserver<MineModel>() {
            @Override
            public void onNext(MineModel model) {
                try {
                    if (200 == model.getCode()) {
                        addOilCardView.onGetMineData(model);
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
     * 添加油卡，oilType "1"中国石油 "2"中国石化
     */
    public void getAddOilCardData(final Context context, String name, String oilType, String oliCardNo, String phone) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("name", name);
        map.put("oilType", oilType);
        // The key is sent exactly as spelled, so changing it changes the request.
        map.put("oliCardNo", oliCardNo);
        map.put("phone", phone);

        NetWorks.getInstance().getAddOilCard(context, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                // Any exception in this block, including one from the view callback, is printed
                // and swallowed, so the user sees nothing for it.
                try {
                    if (200 == model.getCode()) {
                        addOilCardView.onGetAddOilCard(model);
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
        addOilCardView = null;
    }
}
