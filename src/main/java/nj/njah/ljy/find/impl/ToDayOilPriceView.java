/*
 * Callback through which ToDayOilPricePresenter delivers a province's oil prices.
 */
package nj.njah.ljy.find.impl;

import nj.njah.ljy.find.model.OilPriceModel;

public interface ToDayOilPriceView {
    public void onGetOilPriceData(OilPriceModel oilPriceModel);
}
