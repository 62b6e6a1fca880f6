/*
 * Redeems a card balance: getBalanceExchangeData sends the card number and password with the user
 * token and reports the outcome to a BalanceExchangeView. A reply with code 200 is handed to
 * onBalanceExchange, any other code shows the server's message, and a request failure shows a
 * fixed error toast. The view must be attached through setBalanceExchangeView first, and
 * detachView drops it.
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
import nj.njah.ljy.mine.impl.BalanceExchangeView;

/**
 * 卡余额兑换
 */

public class BalanceExchangePresenter extends BasePresenter {
    private BalanceExchangeView balanceExchangeView;

    public BalanceExchangePresenter(Context context) {
        super(context);
    }

    public void setBalanceExchangeView(BalanceExchangeView balanceExchangeView) {
        this.balanceExchangeView = balanceExchangeView;
    }

    public void getBalanceExchangeData(final Context context, String cardNo, String password) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        // Keep the key spelled exactly as it is, because this is the name under which the card
        // number is sent.
        map.put("caredno", cardNo);
        map.put("password", password);

        NetWorks.getInstance().getBalanceRecharge(context, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                // Any exception thrown here, including one from calling a view that detachView has
                // already cleared, is only printed, so the screen gets no callback.
                try {
                    if (200 == model.getCode()) {
                        balanceExchangeView.onBalanceExchange(model);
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
        balanceExchangeView = null;
    }
}
