/*
 * Models the category reply as a list of key/value pairs, one MallType per category.
 */
package nj.njah.ljy.mall.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * Mall categories: keystr is the category id, valuestr its label.
 */
public class MallTypeModel extends BaseModel {

    private List<MallType> list;

    public List<MallType> getList() {
        return list;
    }

    public static class MallType {
        /**
         * Kept as a string even when it looks numeric, so compare it as text.
         */
        private String keystr;
        private String valuestr;

        public String getKeystr() {
            return keystr;
        }

        public String getValuestr() {
            return valuestr;
        }
    }
}
