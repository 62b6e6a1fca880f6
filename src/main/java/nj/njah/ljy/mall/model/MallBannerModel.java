/*
 * Models the mall banner reply: a BaseModel whose list holds one MallBanner per entry, read only
 * through getters. Each entry keeps what is shown (goodsImg, title) and the page it opens (url)
 * apart from four share fields, so the shared link, titles and image can differ from what the
 * banner opens.
 */
package nj.njah.ljy.mall.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Mall banner list; each entry gives the image, the page it opens and its share data.
 */
public class MallBannerModel extends BaseModel {

    /**
     * Nothing in this class assigns it, so it stays null unless the reply fills it; check before
     * iterating.
     */
    private List<MallBanner> list;

    public List<MallBanner> getList() {
        return list;
    }

    public static class MallBanner {
        private String goodsImg;
        private String title;
        private String url;
        private String shareUrl;
        private String shareTitle;
        private String shareSonTitle;
        private String shareImg;

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareSonTitle() {
            return shareSonTitle;
        }

        public String getShareImg() {
            return shareImg;
        }
    }
}
