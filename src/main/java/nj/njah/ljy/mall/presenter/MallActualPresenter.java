/*
 * Runs the default-address request and the two order-creation requests for goods that need
 * delivery. Each call builds the common parameter map, adds the user token and its own fields, and
 * sends it through NetWorks with a MyObserver. A 200 reply goes to mallActualView; any other code
 * shows the server's msg, and a failed call shows a fixed error toast.
 */
package nj.njah.ljy.mall.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mall.impl.MallActualView;
import nj.njah.ljy.mall.model.MallOneAddress;
import nj.njah.ljy.mall.model.MallOrderModel;

/**
 * Loads the default delivery address and creates a physical-goods order (oil cards through their
 * own call). The view must be set before any request; detachView clears it.
 */
public class MallActualPresenter extends BasePresenter {
    /**
     * Set through setMallActualView before requests and nulled by detachView; package-private so
     * the subclass shares it.
     */
    MallActualView mallActualView;

    public MallActualPresenter(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier view; only the last one set receives replies.
     */
    public void setMallActualView(MallActualView mallActualView) {
        this.mallActualView = mallActualView;
    }

    /**
     * The result may carry a null hykAddress when the user has none, so the view must handle that
     * case.
     */
    public void getMallOneAddress(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        NetWorks.getInstance().getMallOneAddress(context, map, new MyObserver<MallOneAddress>() {
            @Override
            public void onNext(MallOneAddress model) {
                try {
                    // Only code 200 is passed on; other codes stop at the toast.
                    if (200 == model.getCode()) {
                        mallActualView.onMallActualData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    // Catches a null model or a view cleared by detachView, so a reply after the
                    // screen is gone is only printed.
                    e.printStackTrace();
                }
            }

            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    /**
     * Same parameters and reply handling as getMallOrder, sent through NetWorks' oil-order call
     * instead; both report to onMallOrderData, so the view cannot tell which request answered.
     */
    public void getMallOilOrder(final Context context, String goodsId, String num, String addressId, String remark) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        // goodsId, num, addressId and remark are passed through as given; nothing here checks
        // them, so any validation happens before the call.
        map.put("goodsId", goodsId);
        map.put("num", num);
        map.put("addressId", addressId);
        map.put("remark", remark);
        NetWorks.getInstance().getMallOilOrder(context, map, new MyObserver<MallOrderModel>() {
            @Override
            public void onNext(MallOrderModel model) {
                try {
                    if (200 == model.getCode()) {
                        // The order's id from this reply is what the checkout step receives.
                        mallActualView.onMallOrderData(model);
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

    /**
     * Creates an order for ordinary physical goods with the same four fields as the oil-card call.
     */
    public void getMallOrder(final Context context, String goodsId, String num, String addressId, String remark) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("goodsId", goodsId);
        map.put("num", num);
        map.put("addressId", addressId);
        map.put("remark", remark);
        NetWorks.getInstance().getMallOrder(context, map, new MyObserver<MallOrderModel>() {
            @Override
            public void onNext(MallOrderModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallActualView.onMallOrderData(model);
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
        // Does not call the parent's detachView; a subclass that needs the parent's cleanup must
        // call super itself, as FreeReceiveOilPresenter does.
        mallActualView = null;
    }
}
