/*
 * Loads a page of the user's mall orders, optionally filtered by sendStatus, and forwards the
 * result to a MallOrderView. The parameters go into the common map together with the user token.
 * Replies with code 200 reach onGetMallOrderData, other codes show the server's message, and
 * failures show a fixed toast. The view comes from setMallOrderView and is cleared by detachView.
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
import nj.njah.ljy.mine.impl.MallOrderView;
import nj.njah.ljy.mine.model.MallOrderListModel;

/**
 * 商城所有订单
 */

public class MallOrderListPresenter extends BasePresenter {
    MallOrderView mallOrderView;

    public MallOrderListPresenter(Context context) {
        super(context);
    }

    public void setMallOrderView(MallOrderView mallOrderView) {
        this.mallOrderView = mallOrderView;
    }

    public void getMallAllOrder(final Context context, int currPage , int sendStatus) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("currPage", "" + currPage);
        // A sendStatus of -1 means no filter and the key is left out. For example, (2, -1) sends
        // only currPage "2", while (2, 1) also sends sendStatus "1".
        if (-1 != sendStatus) {
            map.put("sendStatus", "" + sendStatus);
        }

        NetWorks.getInstance().getMallAllOrder(context, map, new MyObserver<MallOrderListModel>() {
            @Override
            public void onNext(MallOrderListModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallOrderView.onGetMallOrderData(model);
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
        mallOrderView = null;
    }
}
