/*
 * Holds the balance exchange history: a map object with the total exchanged amount and the
 * exchange count, plus one entry per exchange with amount, card number and separate date and time
 * strings.
 */
package nj.njah.ljy.mine.model;

import java.util.List;

import nj.njah.ljy.common.base.BaseModel;

/**
 * 余额兑换记录
 */
public class BalanceRecordModel extends BaseModel {

    private BalanceMap map;
    private List<BalanceRecord> list;

    public BalanceMap getMap() {
        return map;
    }

    public List<BalanceRecord> getList() {
        return list;
    }

    public static class BalanceMap {
        private double countMoney;//兑换总金额
        /**
         * The count arrives as a string, unlike the double total beside it, so it must be parsed
         * before any arithmetic.
         */
        private String count;//兑换次数

        public double getCountMoney() {
            return countMoney;
        }

        public String getCount() {
            return count;
        }
    }

    public static class BalanceRecord {
        private double money;//金额
        private String cardno;//卡号
        private String useDateStr;//日期
        private String timeStr;//时间

        public double getMoney() {
            return money;
        }

        public String getCardno() {
            return cardno;
        }

        public String getUseDateStr() {
            return useDateStr;
        }

        public String getTimeStr() {
            return timeStr;
        }
    }
}
