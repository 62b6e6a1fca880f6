/*
 * Wraps a single HykOilPrice object. Its city and four price fields are strings that
 * ToDayOilPriceActivity shows as they are, with a "元/L" suffix, so no number parsing happens on
 * this side.
 */
package nj.njah.ljy.find.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Today's oil prices of one province (city holds the province short name), per litre.
 */
public class OilPriceModel extends BaseModel {

    private HykOilPrice hykOilPrice;

    public HykOilPrice getHykOilPrice() {
        return hykOilPrice;
    }

    public static class HykOilPrice {
        private String city;
        private String h0;
        private String h92;
        private String h95;
        private String h98;

        public String getCity() {
            return city;
        }

        public String getH0() {
            return h0;
        }

        public String getH92() {
            return h92;
        }

        public String getH95() {
            return h95;
        }

        public String getH98() {
            return h98;
        }
    }
}
