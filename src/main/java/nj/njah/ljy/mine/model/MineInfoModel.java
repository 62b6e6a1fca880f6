/*
 * Response model that wraps the user's profile in one MineInfo object stored in hykUser. MineInfo
 * carries the String fields headimg, sex, registerDateStr2, inviterId and qrcode, plus a double
 * accountBalance. Values are only stored and returned, with no conversion or validation.
 */
package nj.njah.ljy.mine.model;

import nj.njah.ljy.common.base.BaseModel;

public class MineInfoModel extends BaseModel {

    /**
     * Public and also exposed through the getter and setter, so it can be assigned either way. It
     * is never initialized here, so it stays null until set, and callers reading nested fields
     * must check it first.
     */
    public MineInfo hykUser;

    public MineInfo getHykUser() {
        return hykUser;
    }

    public void setHykUser(MineInfo hykUser) {
        this.hykUser = hykUser;
    }

    /**
     * A static nested class, so it can be created without an outer MineInfoModel, unlike the inner
     * classes in MineModel and InvitationListModel.
     */
    public static class MineInfo {
        private String headimg;
        private String sex;
        private String registerDateStr2;
        private String inviterId;
        /**
         * A primitive double, so it reads 0.0 when never set and a missing value looks the same as
         * a zero balance.
         */
        private double accountBalance;
        private String qrcode;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRegisterDateStr2() {
            return registerDateStr2;
        }

        public void setRegisterDateStr2(String registerDateStr2) {
            this.registerDateStr2 = registerDateStr2;
        }

        public String getInviterId() {
            return inviterId;
        }

        public void setInviterId(String inviterId) {
            this.inviterId = inviterId;
        }



        public double getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(double accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
    }
}
