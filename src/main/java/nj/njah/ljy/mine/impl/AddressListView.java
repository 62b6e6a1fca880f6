/*
 * A single callback that hands the loaded address list to its implementer.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.AddressListModel;

public interface AddressListView {

    /** 我的地址 */
    void onGetAddressData(AddressListModel model);
}
