/*
 * Holds the ticker data in two parts: hykNotice, a single notice with an id and a title, and list,
 * recent recharge entries each with a user phone and a goods id. Getters return the fields as set,
 * with no defaults.
 */
package nj.njah.ljy.home.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Home ticker: the latest official notice (may be null) and the recent recharges.
 */
public class HomeLoopModel extends BaseModel {

    private HykNotice hykNotice;
    private List<Loop> list;

    public HykNotice getHykNotice() {
        return hykNotice;
    }

    public List<Loop> getList() {
        return list;
    }

    public static class HykNotice {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Loop {
        private String userPhone;
        private String goodsId;

        public String getUserPhone() {
            return userPhone;
        }

        public String getGoodsId() {
            return goodsId;
        }
    }
}
