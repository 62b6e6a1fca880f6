/*
 * Loads the balance exchange records and totals with one request that carries the token. A
 * code-200 BalanceRecordModel goes to the view; other codes show the server message, and network
 * errors show a fixed toast.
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
import nj.njah.ljy.mine.impl.BalanceRecordView;
import nj.njah.ljy.mine.model.BalanceRecordModel;

/**
 * 余额兑换记录
 */

public class BalanceRecordPresenter extends BasePresenter {
    private BalanceRecordView balanceRecordView;

    public BalanceRecordPresenter(Context context) {
        super(context);
    }

    /**
     * Must be set before the response arrives, because onNext calls the view without a null check.
     */
    public void setBalanceRecordView(BalanceRecordView balanceRecordView) {
        this.balanceRecordView = balanceRecordView;
    }

    /**
     * 获取兑换记录和兑换总额
     */
    public void getBalanceRecordListData(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());

        // The result carries both the totals map and the record list, so one callback updates
        // both.
        NetWorks.getInstance().getBalanceRecordList(context, map, new MyObserver<BalanceRecordModel>() {
            @Override
            public void onNext(BalanceRecordModel model) {
                try {
                    if (200 == model.getCode()) {
                        balanceRecordView.onBalanceRecordData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Network errors are not passed to the view; only the user sees them, through the
                // toast.
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    /**
     * Drops the view so late responses no longer reach it; the catch in onNext absorbs the
     * resulting exception.
     */
    @Override
    protected void detachView() {
        balanceRecordView = null;
    }
}
