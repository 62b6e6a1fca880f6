/*
 * Models the mall home reply as a two-level list: each Mall is a named section and its goodsList
 * holds the MallData cells shown under it. Both levels are plain getters over fields filled from
 * the reply, so the order of sections and cells is the server's order.
 */
package nj.njah.ljy.mall.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Mall home sections, each with a name and its goods.
 */
public class MallModel extends BaseModel {

    private List<Mall> list;

    public List<Mall> getList() {
        return list;
    }

    public static class Mall {
        private String name;
        /**
         * Each section owns its own list; nothing here assigns it, so it is null unless the reply
         * fills it.
         */
        private List<MallData> goodsList;

        public String getName() {
            return name;
        }

        public List<MallData> getGoodsList() {
            return goodsList;
        }

        /**
         * One goods cell. ishot is "1" for a hot item.
         */
        public static class MallData {
            private String id;
            private String goodsName;
            private String viewpic;
            private double prices;
            /**
             * A text flag, not a boolean; test it with "1".equals(getIshot()) so that null or any
             * other value reads as not hot.
             */
            private String ishot;

            public String getId() {
                return id;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getViewpic() {
                return viewpic;
            }

            public double getPrices() {
                return prices;
            }

            public String getIshot() {
                return ishot;
            }
        }
    }
}
