/*
 * Fetches one HomeMallModel by id and hands it to a MallTypeListView when the code is 200. Non-200
 * answers toast the server message only when one is present, network errors toast a fixed text,
 * and no loading state is reported. The view must be set with setMallTypeListView and is cleared
 * by detachView.
 */
package nj.njah.ljy.mall.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.home.model.HomeMallModel;
import nj.njah.ljy.mall.impl.MallTypeListView;

public class MallTypeListPresenter extends BasePresenter {
    /**
     * Null before setMallTypeListView and after detachView. A call on it then throws inside the
     * try block and is only printed.
     */
    MallTypeListView mallTypeListView;

    public void setMallTypeListView(MallTypeListView mallTypeListView) {
        this.mallTypeListView = mallTypeListView;
    }

    public void getMallTypeData(final Context context, String id){
      Map<String, String> map = UrlConfig.getCommonMap();
      // id is the only parameter added to the common map; no token is sent.
      map.put("id", id);
      NetWorks.getInstance().getMallTypeData(context, map, new MyObserver<HomeMallModel>() {
        @Override
        public void onNext(HomeMallModel model) {
            try {
                // A null model throws on getCode and lands in the catch block.
                if (200 == model.getCode()) {
                    if (model != null)
                        mallTypeListView.onMallTypeData(model);
                } else {
                    // The toast is skipped when msg is null, so such a failure is silent.
                    if (model != null && model.getMsg() != null)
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

    public MallTypeListPresenter(Context context) {
        super(context);
    }

    @Override
    protected void detachView() {
        mallTypeListView = null;
    }
}
