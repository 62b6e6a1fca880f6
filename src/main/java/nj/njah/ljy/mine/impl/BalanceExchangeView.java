/*
 * A single callback that receives the BaseModel result of a balance exchange.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.common.base.BaseModel;

public interface BalanceExchangeView {

    /** 余额兑换 */
    void onBalanceExchange(BaseModel model);
}
