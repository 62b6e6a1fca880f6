package nj.njah.ljy.home.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Reply of a quick-pay request: code 201 means already paid, 200 brings the secure-pay payload.
 */
public class LianLianPayModel extends BaseModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
