package nj.njah.ljy.mall.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Alipay order string, handed as is to PayTask.payV2.
 */
public class ZFBPayModel extends BaseModel {

    private String bodyStr;

    public String getBodyStr() {
        return bodyStr;
    }
}
