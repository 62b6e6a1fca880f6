/*
 * Extends the physical-goods presenter with the free oil-card list while reusing its address and
 * order calls. setFreeReceiveOilView stores the view and installs a MallActualView that forwards
 * the inherited address and order replies to it, so one view receives all three results. Requests
 * run through NetWorks with a MyObserver; a reply with code 200 goes to the view and any other
 * code shows its msg as a toast.
 */
package nj.njah.ljy.mall.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mall.impl.FreeReceiveOilView;
import nj.njah.ljy.mall.impl.MallActualView;
import nj.njah.ljy.mall.model.FreeReceiveOilModel;
import nj.njah.ljy.mall.model.MallOneAddress;
import nj.njah.ljy.mall.model.MallOrderModel;

/**
 * Loads the free oil cards with their rules and the default address, and creates the oil-card
 * order. The view must be set before any request; detachView clears it.
 */
public class FreeReceiveOilPresenter extends MallActualPresenter {
    /**
     * Package-private and cleared by detachView; onNext reaches it only after a 200 reply.
     */
    FreeReceiveOilView freeReceiveOilView;

    public FreeReceiveOilPresenter(Context context) {
        super(context);
    }

    /**
     * Call this before any request; a reply that finds no view throws inside onNext's try and is
     * only printed.
     */
    public void setFreeReceiveOilView(final FreeReceiveOilView freeReceiveOilView) {
        this.freeReceiveOilView = freeReceiveOilView;
        // The address and the oil-card order are the physical-goods calls; their replies go to this view.
        setMallActualView(new MallActualView() {
            @Override
            public void onMallOrderData(MallOrderModel model) {
                // Forwards to the passed-in view, not the field, so the wrapper keeps that view
                // until detachView clears the wrapper itself.
                freeReceiveOilView.onMallOrderData(model);
            }

            @Override
            public void onMallActualData(MallOneAddress model) {
                freeReceiveOilView.onMallActualData(model);
            }
        });
    }

    public void getFreeReceiveOil(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        // The token comes from the application singleton at call time, so a request made before
        // sign-in sends whatever token it holds then.
        map.put("token", BaseApplication.getInstance().getUserToken());
        NetWorks.getInstance().getFreeReceiveOil(context, map, new MyObserver<FreeReceiveOilModel>() {
            @Override
            public void onNext(FreeReceiveOilModel model) {
                try {
                    // Only code 200 reaches the view; for any other code the server's msg is shown
                    // as a toast and the view is not told.
                    if (200 == model.getCode()) {
                        freeReceiveOilView.onGetFreeReceiveOilData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    // Also catches a null model or a null view after detachView, so a late reply
                    // is dropped and printed instead of crashing.
                    e.printStackTrace();
                }
            }

            // Network or parse failures show one fixed message; the view receives no callback, so
            // it must not wait for one.
            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    @Override
    protected void detachView() {
        // Runs the parent's detachView first, which clears the forwarding MallActualView, then
        // drops this view, so neither path can reach the screen afterwards.
        super.detachView();
        freeReceiveOilView = null;
    }
}
