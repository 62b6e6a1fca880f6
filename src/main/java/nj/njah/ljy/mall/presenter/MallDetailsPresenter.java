/*
 * Fetches goods details by id and separately requests an order for a goods id and num. Each
 * successful answer goes to a MallDetailsView set through setMallDetailsView. Both requests start
 * from the common map, and only the order request adds the user token. Non-200 codes toast the
 * server message, network errors toast a fixed text, and neither request reports loading state.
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
import nj.njah.ljy.mall.impl.MallDetailsView;
import nj.njah.ljy.mall.model.MallDetailsModel;
import nj.njah.ljy.mall.model.MallOrderModel;

public class MallDetailsPresenter extends BasePresenter {
    /**
     * Null until setMallDetailsView and again after detachView. onNext dereferences it inside try,
     * so a missing view ends in a printed stack trace.
     */
    MallDetailsView mallView;
    public MallDetailsPresenter(Context context) {
        super(context);
    }

    public void setMallDetailsView(MallDetailsView mallView) {
        this.mallView = mallView;
    }

    /**
     * Looks up one goods item by id without a token; only a 200 code reaches onMallDetailsData.
     */
    public void getMallDetails(final Context context,String id){
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("id", id);
        NetWorks.getInstance().getMallDetails(context, map, new MyObserver<MallDetailsModel>() {
            @Override
            public void onNext(MallDetailsModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallView.onMallDetailsData(model);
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
     * Sends the user token with goodsId and num, both passed through unchanged as strings. On a
     * 200 code the MallOrderModel answer goes to onMallOrderData.
     */
    public void getMallOrder(final Context context,String goodsId,String num){
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("goodsId", goodsId);
        map.put("num", num);
        NetWorks.getInstance().getMallOrder(context, map, new MyObserver<MallOrderModel>() {
            @Override
            public void onNext(MallOrderModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallView.onMallOrderData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failure only toasts; the view receives no callback.
            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }
    /**
     * Clears the view so responses arriving later no longer reach it.
     */
    @Override
    protected void detachView() {
        mallView = null;
    }
}
