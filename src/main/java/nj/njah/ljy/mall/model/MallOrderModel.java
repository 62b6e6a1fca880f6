package nj.njah.ljy.mall.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * A newly created mall order; only its id is passed on to the checkout.
 */
public class MallOrderModel extends BaseModel {

    private HykMallOrder hykMallOrder;

    public HykMallOrder getHykMallOrder() {
        return hykMallOrder;
    }

    public static class HykMallOrder {
        private String id;

        public String getId() {
            return id;
        }
    }
}
