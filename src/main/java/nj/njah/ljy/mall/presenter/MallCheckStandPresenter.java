/*
 * Loads one order by id and then starts payment for it through three alternative requests. Each
 * request pushes its result into a MallCheckStandView, which must be set with
 * setMallCheckStandView before any call. Every request starts from UrlConfig's common map, and the
 * payment requests add the user token, chnl 0 and the order id. Apart from initLoadingView, only
 * the order lookup reports loading state and network failure to the view, while the payment
 * requests only toast on failure. detachView clears the view, after which late responses no longer
 * reach it.
 */
package nj.njah.ljy.mall.presenter;

import android.content.Context;

import java.util.Map;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenter;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.home.model.LianLianPayModel;
import nj.njah.ljy.mall.impl.MallCheckStandView;
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;
import nj.njah.ljy.mall.model.WXPayModel;
import nj.njah.ljy.mall.model.ZFBPayModel;

public class MallCheckStandPresenter extends BasePresenter {
    /**
     * View that receives results. It is null before setMallCheckStandView and after detachView,
     * and every onNext dereferences it inside its try block.
     */
    MallCheckStandView mallCheckStandView;
    public MallCheckStandPresenter(Context context) {
        super(context);
    }

    public void setMallCheckStandView(MallCheckStandView mallCheckStandView) {
        this.mallCheckStandView = mallCheckStandView;
    }
    /**
     * Fetches the order by id. On a 200 code the view gets the model, otherwise the server message
     * is toasted. A network failure toasts and calls onNetLoadingFail instead, while a view is set.
     */
    public void getMallOrderInfo(final Context context, String id){
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("id", id);
        NetWorks.getInstance().getLookMallOrder(context, map, new MyObserver<MallOrderCheckStandModel>() {
            @Override
            public void onNext(MallOrderCheckStandModel model) {
                try {
                    // A null model throws on getCode and lands in the catch block.
                    if (200 == model.getCode()) {
                        mallCheckStandView.onMallOrderData(model);
                    } else {
                        ToastManager.showToast(context, model.getMsg());
                    }
                    // Runs for both 200 and non-200 answers, so the view leaves its loading state
                    // whenever the server replied at all, following the false sent by
                    // initLoadingView.
                    mallCheckStandView.onGetDataLoading(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override  public void onError(Throwable e) {
                ToastManager.showToast(context, "访问错误");
                if (mallCheckStandView != null) {
                    mallCheckStandView.onNetLoadingFail();
                }
            }
        });
    }
    /**
     * Requests the first payment route for orderId, sending token, chnl 0 and id. A 200 answer is
     * passed as LianLianPayModel to onPayMallOrderData, and any other code toasts the server
     * message.
     */
    public void getPayMallOrder(final Context context, String orderId){
      Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
      map.put("chnl", "" + 0);
      // Concatenation with an empty string turns a null orderId into the text null rather than a
      // null map value.
      map.put("id", "" + orderId);
        NetWorks.getInstance().getPayMallOrder(context, map, new MyObserver<LianLianPayModel>() {
          @Override
          public void onNext(LianLianPayModel model) {
              try {
                  if (200 == model.getCode()) {
                      mallCheckStandView.onPayMallOrderData(model);
                  } else {
                      ToastManager.showToast(context, model.getMsg());
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }

          // Network failure only toasts; unlike getMallOrderInfo, it leaves loading state and
          // onNetLoadingFail untouched.
          @Override  public void onError(Throwable e) {
              ToastManager.showToast(context, "访问错误");
          }
        });
    }
    /**
     * Same parameters as getPayMallOrder but sent to the recharge ZFB endpoint; a 200 answer
     * reaches onPayMallOrderZFBData.
     */
    public void getRechargeZFBPay(final Context context, String id){
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("chnl", "" + 0);
        map.put("id", "" + id);
        NetWorks.getInstance().getRechargeZFBPay(context, map, new MyObserver<ZFBPayModel>() {
            @Override
            public void onNext(ZFBPayModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallCheckStandView.onPayMallOrderZFBData(model);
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
     * Same shape again for the WX endpoint, delivering WXPayModel to onPayMallOrderWXData. The
     * three payment methods share no state, so calling more than one sends separate requests.
     */
    public void getRechargeWxPay(final Context context, String id){
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        map.put("chnl", "" + 0);
        map.put("id", "" + id);
        NetWorks.getInstance().getRechargeWXPay(context, map, new MyObserver<WXPayModel>() {
            @Override
            public void onNext(WXPayModel model) {
                try {
                    if (200 == model.getCode()) {
                        mallCheckStandView.onPayMallOrderWXData(model);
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
     * Drops the view so pending responses stop calling into it. onError checks for null, while the
     * onNext calls fail inside their try blocks and are discarded.
     */
    @Override
    protected void detachView() {
        mallCheckStandView = null;
    }
    /**
     * Sends false to mark loading as started. It has no null check, so it must run while a view is
     * set, and before getMallOrderInfo so that the reply's true follows it.
     */
    public void initLoadingView() {
        mallCheckStandView.onGetDataLoading(false);
    }
}
