/*
 * Holds a list of activity entries. FindData carries each entry's image, end flag, title, page
 * link and share fields, and also serves as the item type of ActivitiesCenterModel. All fields are
 * plain strings read through getters and stay null when not set.
 */
package nj.njah.ljy.find.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Activity list of the home and welfare screens. overSign "0" = running, "1" = ended.
 */
public class FindModel extends BaseModel {

    private List<FindData> list;

    public List<FindData> getList() {
        return list;
    }

    public static class FindData {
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
