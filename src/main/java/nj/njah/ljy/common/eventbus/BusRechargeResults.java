/*
 * Event holding a recharge's status and type, both fixed when it is constructed and readable only
 * through getters.
 */
package nj.njah.ljy.common.eventbus;

/**
 * Result of a recharge; rechargeType 1 = direct recharge, 0 = package.
 */
public class BusRechargeResults {

    private int status;
    private int rechargeType;

    public BusRechargeResults(int status, int rechargeType) {
        this.status = status;
        this.rechargeType = rechargeType;
    }

    public int getStatus() {
        return status;
    }

    public int getRechargeType() {
        return rechargeType;
    }
}
