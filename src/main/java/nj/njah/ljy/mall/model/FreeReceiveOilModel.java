package nj.njah.ljy.mall.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * The free oil cards on offer and the rules of the offer, one line each.
 */
public class FreeReceiveOilModel extends BaseModel {

    private List<String> rule;
    private List<FreeOilCard> data;

    public List<String> getRule() {
        return rule;
    }

    public List<FreeOilCard> getData() {
        return data;
    }

    public static class FreeOilCard {
        private String id;
        private String goodsName;
        private int stock;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getStock() {
            return stock;
        }
    }
}
