/*
 * Holds an invitation list response. It extends BaseModel with an inviter code, a count and a list
 * of invited entries, each with a phone and a registration date string. Every field is set and
 * read only through plain setters and getters, and none of them has a default or a check.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

public class InvitationListModel extends BaseModel {

    private String inviterCode;
    /**
     * The count is kept as a String, so callers must parse it before doing arithmetic. Nothing
     * here ties it to the size of the list.
     */
    private String count;
    /**
     * Starts out null until setList is called, so callers should check it before iterating.
     */
    private List<InvitationList> list;

    public String getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<InvitationList> getList() {
        return list;
    }

    public void setList(List<InvitationList> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each entry holds a reference to its enclosing
     * InvitationListModel. Creating one needs an outer instance, as in outer.new InvitationList().
     */
    public class InvitationList {

        private String phone;
        private String registerDateStr;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegisterDateStr() {
            return registerDateStr;
        }

        public void setRegisterDateStr(String registerDateStr) {
            this.registerDateStr = registerDateStr;
        }
    }
}
