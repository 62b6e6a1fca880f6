/*
 * Holds a list of banners. Each Banner has its image, title and target url, plus four share
 * fields. Every field is a string read through a getter and stays null when unset.
 */
package nj.njah.ljy.home.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Home banner list. The share fields are empty when the page has nothing to share.
 */
public class HomeBannerModel extends BaseModel {

    private List<Banner> list;

    public List<Banner> getList() {
        return list;
    }

    /**
     * Has the same share fields as FindModel.FindData but is an unrelated type, so code handling
     * both must read each one separately.
     */
    public static class Banner {
        private String bannerImg;
        private String title;
        private String url;
        private String shareUrl;
        private String shareTitle;
        private String shareSonTitle;
        private String shareImg;

        public String getBannerImg() {
            return bannerImg;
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
