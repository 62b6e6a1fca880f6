/*
 * Models the default-address reply: one HykAddress holding the receiver's name, phone, address
 * text and the default flag. The same HykAddress type is also the row type of the address list
 * adapter.
 */
package nj.njah.ljy.mall.model;

import nj.njah.ljy.common.base.BaseModel;

/**
 * The user's default delivery address; hykAddress is null when there is none.
 */
public class MallOneAddress extends BaseModel {

    /**
     * Callers must null-check before reading fields, since no address means no object.
     */
    private HykAddress hykAddress;

    public HykAddress getHykAddress() {
        return hykAddress;
    }

    public static class HykAddress {
        private String id;
        private String name;
        private String phone;
        private String address;
        /**
         * The address list adapter treats only the exact text "1" as default; null or any other
         * value counts as "0".
         */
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
