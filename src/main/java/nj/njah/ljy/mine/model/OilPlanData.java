/*
 * One fuel plan entry: arrival date, amount, fuel card number and package name. Unlike the
 * package's other models, it does not extend BaseModel.
 */
package nj.njah.ljy.mine.model;

/**
 * 加油计划中的一条记录
 */
public class OilPlanData {
    private String time;//到账日期
    private double money;//金额
    private String cardNo;//油卡卡号
    private String goodsName;//套餐名称

    public String getTime() {
        return time;
    }

    public double getMoney() {
        return money;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
