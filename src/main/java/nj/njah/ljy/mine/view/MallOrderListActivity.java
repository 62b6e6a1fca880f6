/*
 * Reuses the fuel order tab screen for mall orders, changing only its tab data and page fragment.
 */
package nj.njah.ljy.mine.view;

import android.support.v4.app.Fragment;

import nj.njah.ljy.mine.view.fragment.MallOrderListFragment;

/**
 * 商城订单：按发货状态分页
 */
public class MallOrderListActivity extends OilOrderListActivity {

    /**
     * These assignments replace the defaults set by the superclass field initializers, before
     * initView reads them; titles needs an entry for every flag.
     */
    public MallOrderListActivity() {
        // 发货状态 -1全部 0待发货 1已发货 2已完成
        flags = new int[]{-1, 0, 1, 2};
        titles = new String[]{"全部", "待发货", "已发货", "已完成"};
        title = "商城订单";
    }

    @Override
    protected Fragment newPage(int flag) {
        return MallOrderListFragment.newInstance(flag);
    }
}
