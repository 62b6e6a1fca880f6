/*
 * Sends address add, modify and delete requests for one view. Each method fills the common
 * parameter map with the token and its own fields, then calls the matching NetWorks method. On
 * code 200 it calls the view method for that action; any other code shows the server message as a
 * toast, and a network error shows a fixed one. The view is set through setAddressAddView and
 * cleared in detachView.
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
import nj.njah.ljy.mine.impl.AddressAddView;

/**
 * 添加、修改、删除地址
 */

public class AddressAddPresenter extends BasePresenter {
    private AddressAddView addressAddView;

    public AddressAddPresenter(Context context) {
        super(context);
    }

    /**
     * Set this before any request, because all three observers call the view directly in onNext.
     */
    public void setAddressAddView(AddressAddView addressAddView) {
        this.addressAddView = addressAddView;
    }

    /**
     * 添加地址，isDefault "1"设为默认地址
     */
    public void getAddressAddData(final Context context, String name, String phone, String address, String isDefault) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        // isDefault is sent as a string, and the modify request below uses the same key and
        // format.
        map.put("isDefault", isDefault);

        NetWorks.getInstance().getAddAddress(context, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                // On code 200 only the add callback fires; the modify and delete observers below
                // have the same shape with their own callbacks.
                try {
                    if (200 == model.getCode()) {
                        addressAddView.onGetAddressAdd(model);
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
     * 修改地址
     */
    public void getAddressModifyData(final Context context, String id, String name, String phone, String address, String isDefault) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        // The id is the only parameter that modify sends beyond the add request's fields, and it
        // selects the address to change.
        map.put("id", id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("isDefault", isDefault);

        NetWorks.getInstance().getModifyAddress(context, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                try {
                    if (200 == model.getCode()) {
                        addressAddView.onGetAddressModify(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request never reaches the view, so the screen gets no callback to reset any
            // state it set before the call.
            @Override
            public void onError(Throwable t) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }

    /**
     * 删除地址
     */
    public void getAddressDelete(final Context context, String id) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        // Delete sends only the token and the id, with no address fields.
        map.put("id", id);

        NetWorks.getInstance().getDeleteAddress(context, map, new MyObserver<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                try {
                    if (200 == model.getCode()) {
                        addressAddView.onGetAddressDelete(model);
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
     * Nulling the view means the presenter no longer holds the screen. A response that arrives
     * later then throws inside onNext and is caught there.
     */
    @Override
    protected void detachView() {
        addressAddView = null;
    }
}
