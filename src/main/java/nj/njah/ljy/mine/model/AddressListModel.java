package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 我的地址列表
 */
public class AddressListModel extends BaseModel {

    private List<AddressList> list;

    public List<AddressList> getList() {
        return list;
    }

    public static class AddressList {
        private String id;
        private String name;
        private String phone;
        private String address;
        private String isDefault;//默认地址 "1"是 "0"否

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
