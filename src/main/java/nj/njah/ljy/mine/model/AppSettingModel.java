/*
 * Reads app version data nested under app: latest and lowest usable versions, package location and
 * update notes, all through getters.
 */
package nj.njah.ljy.mine.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 应用版本信息
 */
public class AppSettingModel extends BaseModel {

    private App app;

    public App getApp() {
        return app;
    }

    public static class App {
        /**
         * Kept as text, so any ordering check must split on the dots: compared as plain strings,
         * 1.10 sorts before 1.9.
         */
        private String version;//最新版本 如 1.3
        private String minVersion;//最低可用版本
        private String url;//安装包地址
        private String msg;//更新内容

        public String getVersion() {
            return version;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getUrl() {
            return url;
        }

        public String getMsg() {
            return msg;
        }
    }
}
