/*
 * Account summary response. It extends BaseModel with a list of per-card MineData entries, plus
 * account-level amounts (balance, ready money and end money), a red package count and a sign
 * string. AddOilCardView, MineView and OilManagerView all receive this same type, so changing a
 * field here affects all three callbacks. Every member is a plain stored value with no computation
 * linking the totals to the list.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

public class MineModel extends BaseModel {
    /**
     * countRedPackage   //红包数量
     * accountBalance    //账户余额
     * userReadyMoney    //用户预定账户余额
     * userEndMoney      //用户完结的账户余额
     */
    public List<MineData> list;

    /**
     * The primitive doubles and the int below all default to zero, so a zero amount or count also
     * means the value was never set.
     */
    private double userEndMoney;
    /**
     * An opaque string that this class only stores and returns.
     */
    private String sign;
    private double userReadyMoney;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int countRedPackage;
    /** 账户余额*/
    private double accountBalance;

    public List<MineData> getList() {
        return list;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setList(List<MineData> list) {
        this.list = list;
    }
    public double getUserReadyMoney() {
        return userReadyMoney;
    }

    public void setUserReadyMoney(double userReadyMoney) {
        this.userReadyMoney = userReadyMoney;
    }

    public double getUserEndMoney() {
        return userEndMoney;
    }

    public void setUserEndMoney(double userEndMoney) {
        this.userEndMoney = userEndMoney;
    }

    public int getCountRedPackage() {
        return countRedPackage;
    }

    public void setCountRedPackage(int countRedPackage) {
        this.countRedPackage = countRedPackage;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    /**
     * A non-static inner class, so each entry keeps a reference to its enclosing MineModel.
     * Creating one outside needs an outer instance, as in model.new MineData().
     */
    public class MineData{
        private String name;
        private String oilType;
        /**
         * Like the other amounts in this class, money, waitMoney, ydzMoney, surplusAdd and
         * sjdzMoney are primitive doubles that read 0.0 until set.
         */
        private double money;
        private double waitMoney;
        private double ydzMoney;//已到账
        private double surplusAdd;
        private double  sjdzMoney;//实际到账
        private String id;//油卡id
        /**
         * The field, getter and setter all use the spelling oliCardNo. Renaming any of them
         * changes the bean property name that name-based mapping relies on.
         */
        private String oliCardNo;//油卡号

        public String getOliCardNo() {
            return oliCardNo;
        }

        public void setOliCardNo(String oliCardNo) {
            this.oliCardNo = oliCardNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOilType() {
            return oilType;
        }

        public void setOilType(String oilType) {
            this.oilType = oilType;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getWaitMoney() {
            return waitMoney;
        }

        public void setWaitMoney(double waitMoney) {
            this.waitMoney = waitMoney;
        }

        public double getYdzMoney() {
            return ydzMoney;
        }

        public void setYdzMoney(double ydzMoney) {
            this.ydzMoney = ydzMoney;
        }

        public double getSjdzMoney() {
            return sjdzMoney;
        }

        public void setSjdzMoney(double sjdzMoney) {
            this.sjdzMoney = sjdzMoney;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getSurplusAdd() {
            return surplusAdd;
        }

        public void setSurplusAdd(double surplusAdd) {
            this.surplusAdd = surplusAdd;
        }
    }
}
