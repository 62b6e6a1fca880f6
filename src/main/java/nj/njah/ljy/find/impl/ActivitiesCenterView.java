/*
 * Callback through which ActivitiesCenterPresenter delivers a page of activities with its page
 * number.
 */
package nj.njah.ljy.find.impl;

import nj.njah.ljy.find.model.ActivitiesCenterModel;

public interface ActivitiesCenterView {
    public void onGetActivitiesData(ActivitiesCenterModel activitiesCenterModel, int currPage);

}
