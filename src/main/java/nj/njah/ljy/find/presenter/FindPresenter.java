/*
 * Backs the find screen with two independent requests: oil prices for a province and the first
 * page of news. Both add their parameters to UrlConfig's common map, send them through NetWorks,
 * pass code-200 replies to the FindView and toast the server message for other codes. Only the
 * news request drives loading state: initLoadingView reports false, success reports true, and a
 * bad code or transport error calls onNetLoadingFail. setFindView must run before any reply or
 * initLoadingView.
 */
package nj.njah.ljy.find.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.find.impl.FindView;
import nj.njah.ljy.find.model.NewsModel;
import nj.njah.ljy.find.model.OilPriceModel;

public class FindPresenter extends BasePresenter {

    private FindView findView;

    public FindPresenter(Context context) {
        super(context);
    }

    public void setFindView(FindView findView) {
        this.findView = findView;
    }

    /**
     * A non-200 reply here only toasts; this request never touches the view's loading or failure
     * state.
     */
    public void  getOilPrice(final Context context,String prov){
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("prov",prov);
        NetWorks.getInstance().getOilPrice(context, map, new MyObserver<OilPriceModel>() {
            @Override
            public void onNext(OilPriceModel value) {

                try {
                    if(200 == value.getCode()){
                        if(value != null){
                            findView.onGetOilPriceData(value);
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

    public void  getAllNews(final Context context){
        final Map<String, String> map = UrlConfig.getCommonMap();
        // News is always fetched as page 1 only.
        map.put("currPage","1");
        NetWorks.getInstance().getAllNews(context, map, new MyObserver<NewsModel>() {
            @Override
            public void onNext(NewsModel value) {

                try {
                    if(200 == value.getCode()){
                        if(value != null){
                            findView.onGetNewsData(value);
                        }
                        // Loaded state is reported after the news is handed over, so the view has
                        // its data before it leaves the loading state.
                        findView.onGetDataLoading(true);
                    }else{
                        if(value != null && value.getMsg() != null){
                            ToastManager.showToast(context, value.getMsg());
                        }
                        // The view is told of the failure after the server message is toasted.
                        findView.onNetLoadingFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
                // Unlike the oil price request, a news failure also tells the view, so it can show
                // its failed state, unless the view has been detached.
                if (findView != null) {
                    findView.onNetLoadingFail();
                }
            }
        });
    }

    /**
     * Reports the not-yet-loaded state to the view, so it must be called after setFindView and
     * before detachView.
     */
    public void initLoadingView(){
        findView.onGetDataLoading(false);
    }

    @Override
    protected void detachView() {
        // Late onNext calls then throw inside their try and are printed; onError checks for it.
        this.findView = null;
    }
}
