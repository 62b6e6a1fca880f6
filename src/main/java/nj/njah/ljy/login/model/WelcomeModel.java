package nj.njah.ljy.login.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Reply of the opening image request. hykAd is null when there is no opening ad.
 */
public class WelcomeModel extends BaseModel {

    private HykAd hykAd;

    public HykAd getHykAd() {
        return hykAd;
    }

    public static class HykAd {
        private String title;
        private String appImg;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getAppImg() {
            return appImg;
        }

        public String getUrl() {
            return url;
        }
    }
}
