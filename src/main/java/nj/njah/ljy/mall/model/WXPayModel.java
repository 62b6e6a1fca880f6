/*
 * Models the WeChat prepay reply used to build a PayReq. Data holds the app id, partner id, prepay
 * id, nonce, timestamp and sign, while packageStr is a top-level field beside data.
 */
package nj.njah.ljy.mall.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * WeChat prepay data for a PayReq. The package value sits beside data, not inside it.
 */
public class WXPayModel extends BaseModel {

    /**
     * Read from the top level, not from data; a caller building the request must fetch it
     * separately.
     */
    private String packageStr;
    private Data data;

    public String getPackageStr() {
        return packageStr;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * A string, so it can be copied straight into the request's timeStamp text field without
         * conversion.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
