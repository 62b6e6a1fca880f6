/*
 * Drives the home screen's six network requests and hands each parsed reply to the attached
 * HomeView. Every request starts from UrlConfig's common parameter map, goes through the NetWorks
 * singleton, and is answered on a MyObserver whose onNext forwards the model when its code is 200;
 * all requests but the pop-up toast the server message on other codes. The loading flag is set
 * false by initLoadingView and set true only by a successful activities or recharge reply, and
 * only those two requests call onNetLoadingFail when they fail.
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
import nj.njah.ljy.find.model.FindModel;
import nj.njah.ljy.home.impl.HomeView;
import nj.njah.ljy.home.model.HomeAppPop;
import nj.njah.ljy.home.model.HomeBannerModel;
import nj.njah.ljy.home.model.HomeLoopModel;
import nj.njah.ljy.home.model.HomeMallModel;
import nj.njah.ljy.home.model.HomeModel;

public class HomePresenter extends BasePresenter {

    /**
     * The only view reference; every reply handler reads it at the moment the reply arrives, not
     * when the request was made.
     */
    private HomeView homeView;

    public HomePresenter(Context context) {
        super(context);
    }


    /**
     * Call this before starting requests: the onNext handlers use homeView directly, so a reply
     * that arrives first finds no view, and its data is dropped after the exception is printed.
     */
    public void setHomeView(HomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * After this runs, replies that are still pending hit a null homeView. In onNext the exception
     * is caught and printed; the onError handlers that call the view skip it.
     */
    @Override
    protected void detachView() {
        this.homeView = null;
    }

    //获取banner信息
    public void getHomeBanner(final Context context) {
        // getCommonMap supplies the shared parameters; the banner, loop, activities, recharge and
        // mall requests add nothing to it.
        Map<String, String> map = UrlConfig.getCommonMap();
        // The reply reaches the view only on code 200; any other code toasts the server message if
        // there is one, and a transport failure toasts a fixed message with no view call.
        NetWorks.getInstance().getHomeBanner(context, map, new MyObserver<HomeBannerModel>() {
            @Override
            public void onNext(HomeBannerModel model) {
                try {
                    if (200 == model.getCode()) {
                        if (model != null) {
                            homeView.onGetHomeBannerData(model);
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

    public void getHomeLoop(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        NetWorks.getInstance().getHomeLoop(context, map, new MyObserver<HomeLoopModel>() {
            @Override
            public void onNext(HomeLoopModel model) {
                try {
                    if (200 == model.getCode()) {
                        if (model != null) {
                            homeView.onGetHomeLoopData(model);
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
                // A failed loop request leaves the loading state and the view untouched; only the
                // toast appears.
                ToastManager.showToast(context, "\u8bbf\u95ee\u9519\u8bef");

            }
        });
    }

    public void getActListData(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        NetWorks.getInstance().getFindList(context, map, new MyObserver<FindModel>() {
            @Override
            public void onNext(FindModel model) {
                try {
                    if (200 == model.getCode()) {
                        if (model != null) {
                            homeView.onGetActivitiesData(model);
                        }
                        // Marks loading done only after a 200 reply; a non-200 code shows the
                        // toast but leaves the loading flag as it was.
                        homeView.onGetDataLoading(true);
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
                // Together with getHomeRecharge, this is the only home request that reports a
                // failure to the view.
                if (homeView != null) {
                    homeView.onNetLoadingFail();
                }
            }
        });
    }

    public void getHomeAppPopImg(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        // Among the home requests, only the pop-up sends the user token, taken from getUserToken().
        map.put("token", BaseApplication.getInstance().getUserToken());
        NetWorks.getInstance().getHomeAppPopImg(context, map, new MyObserver<HomeAppPop>() {
            @Override
            public void onNext(HomeAppPop model) {
                try {
                    // Unlike the other home requests, a non-200 reply here shows no toast and is
                    // dropped.
                    if (200 == model.getCode()) {
                        if (model != null) {
                            homeView.onGetHomeAppPop(model);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    /**
     * A 200 reply goes to onGetHomeRechargeData first and to onGetDataLoading(true) second, as in
     * getActListData; other codes toast the message and leave the loading flag alone.
     */
    public void getHomeRecharge(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        NetWorks.getInstance().getHomeNewRecharge(context, map, new MyObserver<HomeModel>() {
            @Override
            public void onNext(HomeModel model) {
                try {
                    if (200 == model.getCode()) {
                        if (model != null) {
                            homeView.onGetHomeRechargeData(model);
                        }
                        homeView.onGetDataLoading(true);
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
                // As in getActListData, a failure also calls onNetLoadingFail when a view is
                // attached.
                if (homeView != null) {
                    homeView.onNetLoadingFail();
                }
            }
        });
    }


    public void getHomeMallList(final Context context) {
        Map<String, String> map = UrlConfig.getCommonMap();
        // The mall list is handled like the banner: no loading change, and no onNetLoadingFail on
        // failure.
        NetWorks.getInstance().getHomeMallList(context, map, new MyObserver<HomeMallModel>() {
            @Override
            public void onNext(HomeMallModel model) {
                try {
                    if (200 == model.getCode()) {
                        if (model != null) {
                            homeView.onGetHomeMallData(model);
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

    /**
     * Sets the view's loading flag to false; needs an attached view, because homeView is not
     * tested for null here.
     */
    public void initLoadingView() {
        homeView.onGetDataLoading(false);
    }
}
