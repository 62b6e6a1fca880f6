package nj.njah.ljy.mall.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mall.impl.FreeReceiveOilView;
import nj.njah.ljy.mall.model.FreeReceiveOilModel;
import nj.njah.ljy.mall.model.MallOneAddress;
import nj.njah.ljy.mall.model.MallOrderModel;

/**
 * Loads the free oil cards with their rules and the default address, and creates the oil-card
 * order. The view must be set before any request; detachView clears it.
 */
public class FreeReceiveOilPresenter extends BasePresenter {
    FreeReceiveOilView freeReceiveOilView;

    public FreeReceiveOilPresenter(Context context) {
        super(context);
    }

    public void setFreeReceiveOilView(FreeReceiveOilView freeReceiveOilView) {
        this.freeReceiveOilView = freeReceiveOilView;
    }

    public void getFreeReceiveOil(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserId_2());
        NetWorks.getInstance().getFreeReceiveOil(context, map, new MyObserver<FreeReceiveOilModel>() {
            @Override
            public void onNext(FreeReceiveOilModel model) {
                try {
                    if (200 == model.getCode()) {
                        freeReceiveOilView.onGetFreeReceiveOilData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    public void getMallOneAddress(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserId_2());
        NetWorks.getInstance().getMallOneAddress(context, map, new MyObserver<MallOneAddress>() {
            @Override
            public void onNext(MallOneAddress model) {
                try {
                    if (200 == model.getCode()) {
                        freeReceiveOilView.onMallActualData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    public void getMallOilOrder(final Context context, String goodsId, String num, String addressId, String remark) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserId_2());
        map.put("goodsId", goodsId);
        map.put("num", num);
        map.put("addressId", addressId);
        map.put("remark", remark);
        NetWorks.getInstance().getMallOilOrder(context, map, new MyObserver<MallOrderModel>() {
            @Override
            public void onNext(MallOrderModel model) {
                try {
                    if (200 == model.getCode()) {
                        freeReceiveOilView.onMallOrderData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    @Override
    protected void detachView() {
        freeReceiveOilView = null;
    }
}
