/*
 * Single callback that MallTypeListPresenter uses to deliver the HomeMallModel fetched by id.
 */
package nj.njah.ljy.mall.impl;

import nj.njah.ljy.home.model.HomeMallModel;

public interface MallTypeListView {
    void onMallTypeData(HomeMallModel model);
}
