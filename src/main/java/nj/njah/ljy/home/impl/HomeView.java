/*
 * Callback contract that a home screen implements so HomePresenter can hand it each parsed reply,
 * switch its loading state, and tell it that a request failed.
 */
package nj.njah.ljy.home.impl;

import nj.njah.ljy.find.model.FindModel;
import nj.njah.ljy.home.model.HomeAppPop;
import nj.njah.ljy.home.model.HomeBannerModel;
import nj.njah.ljy.home.model.HomeLoopModel;
import nj.njah.ljy.home.model.HomeMallModel;
import nj.njah.ljy.home.model.HomeModel;

public interface HomeView {

    void onNetLoadingFail();

    void onGetDataLoading(boolean loading);

    void onGetHomeBannerData(HomeBannerModel model);

    void onGetHomeLoopData(HomeLoopModel model);

    void onGetHomeRechargeData(HomeModel model);

    void onGetHomeMallData(HomeMallModel model);

    void onGetActivitiesData(FindModel model);

    void onGetHomeAppPop(HomeAppPop model);
}
