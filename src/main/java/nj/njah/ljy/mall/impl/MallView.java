/*
 * Callbacks that MallPresenter fills from three independent requests: banner, type list and mall
 * list, each arriving separately.
 */
package nj.njah.ljy.mall.impl;

import nj.njah.ljy.mall.model.MallBannerModel;
import nj.njah.ljy.mall.model.MallModel;
import nj.njah.ljy.mall.model.MallTypeModel;

public interface MallView {
    void onMallBannerData(MallBannerModel model);
    void onMallTypeData(MallTypeModel model);
    void onMallViewData(MallModel model);
}
