/*
 * Fetches the coupons usable for a purchase, given a coupon type, a goods id and the amount
 * entered, and delivers them to a CouponsSelectView. The amount is turned into text with
 * StringUtils.formatDouble and sent as minAmount with the user token. Replies with code 200 go to
 * onGetCouponsData, other codes show the server's message, and network failures show a fixed
 * toast. The view is attached with setCouponsSelectView and cleared by detachView.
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
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.impl.CouponsSelectView;
import nj.njah.ljy.mine.model.CouponsListModel;

/**
 * 优惠券列表
 */

public class CouponsSelectPresenter extends BasePresenter {
    private CouponsSelectView couponsSelectView;

    public CouponsSelectPresenter(Context context) {
        super(context);
    }

    public void setCouponsSelectView(CouponsSelectView couponsSelectView) {
        this.couponsSelectView = couponsSelectView;
    }

    public void getCouponsListData(final Context context, int type, String goodsId, double inputMoney) {
        Map<String, String> map = UrlConfig.getCommonMap();
        // The type argument is sent under the key redType and converted by string concatenation,
        // so type 2 becomes "2".
        map.put("redType", "" + type);
        map.put("goodsId", goodsId);
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("minAmount", StringUtils.formatDouble(inputMoney));

        NetWorks.getInstance().getUseCoupons(context, map, new MyObserver<CouponsListModel>() {
            @Override
            public void onNext(CouponsListModel model) {
                try {
                    if (200 == model.getCode()) {
                        couponsSelectView.onGetCouponsData(model);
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
        couponsSelectView = null;
    }
}
