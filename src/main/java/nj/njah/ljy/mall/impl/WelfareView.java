/*
 * Callbacks that WelfarePresenter drives: a loading flag, a network failure and the FindModel
 * activity list.
 */
package nj.njah.ljy.mall.impl;

import nj.njah.ljy.find.model.FindModel;

public interface WelfareView {
    void onGetDataLoading(boolean isSuccess);
    void onNetLoadingFail();
    void onGetActivitiesData(FindModel model);
}
