/*
 * Loads the user's full address list. It adds the token to the common parameters, calls NetWorks,
 * and passes a code-200 AddressListModel to the view. Otherwise it toasts the server message, or a
 * fixed text on a network error.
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
import nj.njah.ljy.mine.impl.AddressListView;
import nj.njah.ljy.mine.model.AddressListModel;

/**
 * 我的地址列表
 */

public class AddressListPresenter extends BasePresenter {
    private AddressListView addressListView;

    public AddressListPresenter(Context context) {
        super(context);
    }

    /**
     * Required before getAddressListData's response arrives, because onNext uses the field without
     * a null check.
     */
    public void setAddressListView(AddressListView addressListView) {
        this.addressListView = addressListView;
    }

    /**
     * 获取我的全部地址
     */
    public void getAddressListData(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());

        NetWorks.getInstance().getAddressList(context, map, new MyObserver<AddressListModel>() {
            @Override
            public void onNext(AddressListModel model) {
                // Exceptions here, such as a null view after detachView, are printed and
                // swallowed.
                try {
                    if (200 == model.getCode()) {
                        addressListView.onGetAddressData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors only show a toast and the view gets no callback, so any loading indicator
                // it shows stays as it was.
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    @Override
    protected void detachView() {
        addressListView = null;
    }
}
