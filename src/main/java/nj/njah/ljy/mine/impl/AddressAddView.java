/*
 * Callbacks that receive the BaseModel result of adding, modifying or deleting an address.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.common.base.BaseModel;

public interface AddressAddView {

    /** 地址添加 */
    void onGetAddressAdd(BaseModel model);

    /** 修改地址*/
    void onGetAddressModify(BaseModel model);

    /** 删除地址*/
    void onGetAddressDelete(BaseModel model);

}
