/*
 * Reply model for the home pop-up request: the code and message from BaseModel, plus one nested ad
 * whose title, image address and link are kept as plain strings.
 */
package nj.njah.ljy.home.model;

import nj.njah.ljy.common.base.BaseModel;

public class HomeAppPop extends BaseModel {

    private HykAd hykAd;

    public HykAd getHykAd() {
        return hykAd;
    }

    public void setHykAd(HykAd hykAd) {
        this.hykAd = hykAd;
    }

    /**
     * Non-static inner class, so each HykAd holds a reference to an enclosing HomeAppPop and
     * cannot be built without one.
     */
    public class HykAd {
        private String title;
        private String appImg;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAppImg() {
            return appImg;
        }

        public void setAppImg(String appImg) {
            this.appImg = appImg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
