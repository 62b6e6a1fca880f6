/*
 * Carries the user's address list as a read-only response, reusing the mall package's address item
 * type.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.mall.model.MallOneAddress;

/**
 * 我的地址列表
 */
public class AddressListModel extends BaseModel {

    private List<MallOneAddress.HykAddress> list;

    public List<MallOneAddress.HykAddress> getList() {
        return list;
    }
}
