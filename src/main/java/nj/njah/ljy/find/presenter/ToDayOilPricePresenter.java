/*
 * Fetches oil prices for one province through NetWorks, using the common parameters plus "prov". A
 * code-200 reply goes to the ToDayOilPriceView, and other codes toast the server message.
 * Transport errors toast a fixed message. The flow matches FindPresenter's oil request but serves
 * this view; setToDayOilPriceView must run before a reply, and detachView clears it.
 */
package nj.njah.ljy.find.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.find.impl.ToDayOilPriceView;
import nj.njah.ljy.find.model.OilPriceModel;

public class ToDayOilPricePresenter extends BasePresenter {

    private ToDayOilPriceView toDayOilPriceView;

    public ToDayOilPricePresenter(Context context) {
        super(context);
    }

    public void setToDayOilPriceView(ToDayOilPriceView toDayOilPriceView) {
        this.toDayOilPriceView = toDayOilPriceView;
    }

    public void  getOilPrice(final Context context,String prov){
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("prov",prov);
        NetWorks.getInstance().getOilPrice(context, map, new MyObserver<OilPriceModel>() {
            @Override
            public void onNext(OilPriceModel value) {

                // Exceptions from the view callback, including one from a detached view, are
                // caught and printed here.
                try {
                    if(200 == value.getCode()){
                        if(value != null){
                            toDayOilPriceView.onGetOilPriceData(value);
                        }
                    }else{
                        if(value != null && value.getMsg() != null){
                            ToastManager.showToast(context, value.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }


    @Override
    protected void detachView() {
        this.toDayOilPriceView = null;
    }
}
