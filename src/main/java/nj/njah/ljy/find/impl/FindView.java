/*
 * Callback that FindPresenter drives with oil prices, news, the loading state, and failure of the
 * news request.
 */
package nj.njah.ljy.find.impl;

import nj.njah.ljy.find.model.NewsModel;
import nj.njah.ljy.find.model.OilPriceModel;

public interface FindView {
    public void onGetOilPriceData(OilPriceModel oilPriceModel);
    public void onGetNewsData(NewsModel newsModel);
    //加载状态
    public void onGetDataLoading(boolean isOk);
    //加载失败
    public void onNetLoadingFail();
}
