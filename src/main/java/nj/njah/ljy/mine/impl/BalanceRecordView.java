/*
 * A single callback that receives the loaded balance record model.
 */
package nj.njah.ljy.mine.impl;

import nj.njah.ljy.mine.model.BalanceRecordModel;

public interface BalanceRecordView {

    /** 余额记录 */
    void onBalanceRecordData(BalanceRecordModel model);
}
