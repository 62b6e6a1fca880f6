/*
 * Loads the mall content through three independent requests: banner, type list and mall list. Each
 * sends only the common map and hands a 200 answer to its own MallView callback. The requests
 * share only the view field and need no order among themselves, so their callbacks may arrive in
 * any order. Non-200 answers toast the server message and network errors toast a fixed text. No
 * loading or failure state is sent to the view.
 */
package nj.njah.ljy.mall.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.mall.impl.MallView;
import nj.njah.ljy.mall.model.MallBannerModel;
import nj.njah.ljy.mall.model.MallModel;
import nj.njah.ljy.mall.model.MallTypeModel;

public class MallPresenter extends BasePresenter {
    /**
     * Set by setMallView before requests and cleared by detachView. After that, onNext calls throw
     * inside their try blocks and are only printed.
     */
    MallView mallView;

    public MallPresenter(Context context) {
        super(context);
    }
    public void setMallView(MallView mallView) {
        this.mallView = mallView;
    }
    /**
     * Banner request; a 200 answer goes to onMallBannerData.
     */
    public void getMallBanner(final Context context){
        Map<String, String> map = UrlConfig.getCommonMap();
        NetWorks.getInstance().getMallBanner(context, map, new MyObserver<MallBannerModel>() {
            @Override
            public void onNext(MallBannerModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallView.onMallBannerData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors stop at the toast; the view is not notified.
            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
            }
        });
    }
    /**
     * Type list request; a 200 answer goes to onMallTypeData.
     */
    public void getOnMallTypeData(final Context context){
        Map<String, String> map = UrlConfig.getCommonMap();
        NetWorks.getInstance().getMallTypeList(context, map, new MyObserver<MallTypeModel>() {
            @Override
            public void onNext(MallTypeModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallView.onMallTypeData(model);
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
     * Mall list request; a 200 answer goes to onMallViewData.
     */
    public void getMallListData(final Context context){
        Map<String, String> map = UrlConfig.getCommonMap();
        NetWorks.getInstance().getMallList(context, map, new MyObserver<MallModel>() {
            @Override
            public void onNext(MallModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallView.onMallViewData(model);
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
     * Releases the view so late responses do not reach it.
     */
    @Override
    protected void detachView() {
        mallView = null;
    }

}
