/*
 * Requests one page of the activities list through NetWorks. A code-200 reply goes to the attached
 * ActivitiesCenterView together with the requested page number. Any other code shows the server
 * message as a toast, and transport errors show a fixed toast. setActivitiesCenterView must run
 * before a reply arrives, and detachView clears the view.
 */
package nj.njah.ljy.find.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.find.impl.ActivitiesCenterView;
import nj.njah.ljy.find.model.ActivitiesCenterModel;

public class ActivitiesCenterPresenter extends BasePresenter {

    /**
     * Set by setActivitiesCenterView and nulled by detachView.
     */
    ActivitiesCenterView activitiesCenterView;

    public ActivitiesCenterPresenter(Context context) {
        super(context);
    }

    public void setActivitiesCenterView(ActivitiesCenterView activitiesCenterView) {
        this.activitiesCenterView = activitiesCenterView;
    }

    /**
     * currPage is sent as a decimal string added to the common request params, and handed back
     * with the reply.
     */
    public void  getActivitiesList(final Context context, final int currPage){
        // Each request starts from the common parameter map and adds only the page.
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("currPage",currPage+"");
        NetWorks.getInstance().getActivitiesList(context, map, new MyObserver<ActivitiesCenterModel>() {
            @Override
            public void onNext(ActivitiesCenterModel value) {

                // Exceptions thrown from the view callback are caught and printed, not propagated
                // out of onNext.
                try {
                    if(200 == value.getCode()){
                        if(value != null){
                            activitiesCenterView.onGetActivitiesData(value, currPage);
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
        this.activitiesCenterView = null;
    }
}
