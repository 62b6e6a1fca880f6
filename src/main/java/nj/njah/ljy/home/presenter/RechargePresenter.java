/*
 * Drives the recharge screen's requests: the oil list, the offer list for a type, coupon lists,
 * plan times, and two requests answered with a RechargeOrderModel. Each one builds a parameter map
 * from UrlConfig's common map, adds the user token for every request except the plan-time one,
 * sends it through the NetWorks singleton, and on a MyObserver forwards a code-200 reply to the
 * attached RechargeView while other codes toast the server message. Only the offer list touches
 * the loading flag or reports failure to the view.
 */
package nj.njah.ljy.home.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.home.impl.RechargeView;
import nj.njah.ljy.home.model.DialogOilPlanTime;
import nj.njah.ljy.home.model.HomeModel;
import nj.njah.ljy.home.model.RechargeOrderModel;
import nj.njah.ljy.mine.model.CouponsListModel;
import nj.njah.ljy.mine.model.MineModel;

public class RechargePresenter extends BasePresenter {

    /**
     * Each handler reads this when its reply arrives; it is null before setRechargeView and after
     * detachView.
     */
    private RechargeView rechargeView;

    public RechargePresenter(Context context) {
        super(context);
    }


    public void setRechargeView(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    protected void detachView() {
        // Afterwards the onNext handlers hit a null view and print the caught exception;
        // getRechargeListData's onError swallows it in its own try/catch, and the other onError
        // handlers only toast.
        this.rechargeView = null;
    }

    public void getOilListData(final Context context) {
        Map<String,String> map= UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        // The oil list comes from the getMine endpoint as a MineModel; only a 200 reply reaches
        // onGetOilListData.
        NetWorks.getInstance().getMine(context, map, new MyObserver<MineModel>() {
            @Override
            public void onNext(MineModel model) {
                try {
                    if(200==model.getCode()){
                        if(model!=null){
                            rechargeView.onGetOilListData(model);
                        }

                    }else{
                        if(model!=null&&model.getMsg()!=null){
                            ToastManager.showToast(context,model.getMsg());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed oil list request only toasts; the view is not told.
                ToastManager.showToast(context,"\u8bbf\u95ee\u9519\u8bef");
            }
        });
    }

    /**
     * type is sent unchanged as the type parameter, along with the token.
     */
    public void getRechargeListData(final Context context,String type) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("type",type);
        map.put("token", BaseApplication.getInstance().getUserToken());
        NetWorks.getInstance().getRechargeList(context, map, new MyObserver<HomeModel>() {
            @Override
            public void onNext(HomeModel model) {
                try {
                    if (200 == model.getCode()) {
                        if (model != null) {
                            rechargeView.onGetRechargeList(model);
                        }
                      // Runs after onGetRechargeList, so the list has already been delivered when
                      // loading turns true; a non-200 reply leaves the flag unchanged.
                      rechargeView.onGetDataLoading(true);
                    } else {
                        if (model != null && model.getMsg() != null) {
                            ToastManager.showToast(context, model.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context, "\u8bbf\u95ee\u9519\u8bef");
                // Wrapped so that a detached view, or an exception from the view itself, cannot
                // escape onError; whatever is thrown is dropped without logging.
                try{
                    rechargeView.onNetLoadingFail();
                }catch (Exception e1){
                }
            }
        });
    }

    /**
     * isCustom is fixed at 0 for this request; amt and goodsId are sent as given, and a 200 reply
     * goes to onGetRecharge.
     */
    public void getRecharge(final Context context, String cardId, String cardNo, String amt,String goodsId) {
        Map<String,String> map= UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("cardId",cardId);
        map.put("cardNo",cardNo);
        map.put("isCustom","0");
        map.put("amt",amt);
        map.put("goodsId",goodsId);
        NetWorks.getInstance().getRecharge(context, map, new MyObserver<RechargeOrderModel>() {
            @Override
            public void onNext(RechargeOrderModel model) {
                try {
                    if(200==model.getCode()){
                        if(model!=null){
                            rechargeView.onGetRecharge(model);
                        }
                    }else{
                        if(model!=null&&model.getMsg()!=null){
                            ToastManager.showToast(context,model.getMsg());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context,"\u8bbf\u95ee\u9519\u8bef");
            }
        });
    }

    /**
     * Shares onGetRecharge with getRecharge, so the view receives both kinds of order reply
     * through one callback and cannot tell them apart by method.
     */
    public void getRechargePackage(final Context context, String cardId, String cardNo, String goodsId,String amount,String redPackageId) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("cardId",cardId);
        map.put("cardNo",cardNo);
        // amount travels under the key stagesAmt, and redPackageId travels under redpackageId with
        // a lower-case p.
        map.put("stagesAmt",amount);
        map.put("redpackageId",redPackageId);
        map.put("goodsId",goodsId);
        NetWorks.getInstance().getRechargePackage(context, map, new MyObserver<RechargeOrderModel>() {
            @Override
            public void onNext(RechargeOrderModel model) {
                try {
                    if (200 == model.getCode()) {
                        if (model != null) {
                            rechargeView.onGetRecharge(model);
                        }
                    } else {
                        if (model != null && model.getMsg() != null) {
                            ToastManager.showToast(context, model.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context, "\u8bbf\u95ee\u9519\u8bef");
            }
        });
    }

    public void getCouponsListData(final Context context, int type,String minAmount,String goodsId) {
        Map<String,String> map=UrlConfig.getCommonMap();
        // The int type is turned into text by concatenation, so 2 is sent as "2".
        map.put("redType",type+"");
        map.put("minAmount",minAmount);
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("goodsId",goodsId);
        NetWorks.getInstance().getUseCoupons(context, map, new MyObserver<CouponsListModel>() {
            @Override
            public void onNext(CouponsListModel model) {
                try {
                    // A 200 reply is forwarded as is; any other code toasts getMsg() directly, and
                    // anything thrown inside is caught and printed below.
                    if(200==model.getCode()){
                        rechargeView.onGetCouponsListData(model);
                    }else{
                        ToastManager.showToast(context,model.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context,"\u8bbf\u95ee\u9519\u8bef");
            }
        });
    }

    /**
     * No token is added here. The key is spelled cycel, matching the parameter, and stagesAmt is
     * sent as text, so 300 becomes "300".
     */
    public void getOilPlanTime(final Context context,String cycel,int stagesAmt){
        Map<String,String> map=UrlConfig.getCommonMap();
        map.put("cycel",cycel);
        map.put("stagesAmt",stagesAmt+"");
        NetWorks.getInstance().getOilPlanTime(context, map, new MyObserver<DialogOilPlanTime>() {
            @Override
            public void onNext(DialogOilPlanTime model) {
                try {
                    if(200==model.getCode()){
                        if(model!=null){
                            rechargeView.onOilPlanTime(model);
                        }
                    }else{
                        if(model!=null&&model.getMsg()!=null){
                            ToastManager.showToast(context,model.getMsg());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showToast(context,"\u8bbf\u95ee\u9519\u8bef");
            }
        });
    }

    /**
     * Sets loading to false; it assumes setRechargeView has been called, since rechargeView is
     * used without a null test.
     */
    public void initLoadingView() {
        rechargeView.onGetDataLoading(false);
    }
}
