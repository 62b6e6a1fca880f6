/*
 * Models the goods-details reply as one HykMallGoods read through getters. Amounts (prices, money,
 * freight) arrive as doubles and stock as an int. The type codes goodsType and category stay
 * strings, so screens branch on them with text comparison.
 */
package nj.njah.ljy.mall.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Details of one goods item. goodsType "1" is physical goods; category "5" is an oil card.
 */
public class MallDetailsModel extends BaseModel {

    private HykMallGoods hykMallGoods;

    public HykMallGoods getHykMallGoods() {
        return hykMallGoods;
    }

    public static class HykMallGoods {
        private String id;
        private String goodsName;
        private String goodsTitle;
        private String img;
        /**
         * prices and money are separate doubles; as binary floating point, a value such as 0.1 is
         * not stored exactly, so format these for display rather than add them up.
         */
        private double prices;
        private double money;
        private int stock;
        /**
         * Compare with "1".equals(...), as the order list adapter does for its own goodsType; ==
         * on strings compares references, not text.
         */
        private String goodsType;
        private String category;
        /**
         * A double like the prices, so a zero freight reads as 0.0.
         */
        private double freight;
        private String introcture;
        private String mess;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public String getImg() {
            return img;
        }

        public double getPrices() {
            return prices;
        }

        public double getMoney() {
            return money;
        }

        public int getStock() {
            return stock;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getCategory() {
            return category;
        }

        public double getFreight() {
            return freight;
        }

        public String getIntrocture() {
            return introcture;
        }

        public String getMess() {
            return mess;
        }
    }
}
