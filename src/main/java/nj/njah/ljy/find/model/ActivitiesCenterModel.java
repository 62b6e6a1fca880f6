package nj.njah.ljy.find.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * One page of the activity center. overSign "0" = running, "1" = ended.
 */
public class ActivitiesCenterModel extends BaseModel {

    private List<ActivitiesCenter> list;

    public List<ActivitiesCenter> getList() {
        return list;
    }

    public static class ActivitiesCenter {
        private String wondefulImg;
        private String overSign;
        private String title;
        private String url;
        private String shareUrl;
        private String shareTitle;
        private String shareSonTitle;
        private String shareImg;

        public String getWondefulImg() {
            return wondefulImg;
        }

        public String getOverSign() {
            return overSign;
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
