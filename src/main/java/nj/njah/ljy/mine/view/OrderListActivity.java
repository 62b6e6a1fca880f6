/*
 * Hosts the order list fragment under a titled bar; the int extra "flag" from the launching
 * intent, or -1 when it is absent, is passed to the fragment unchanged.
 */
package nj.njah.ljy.mine.view;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.mine.view.fragment.OrderListFragment;

/**
 * 我的订单：只显示订单列表页
 */
public class OrderListActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("我的订单");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_fl, OrderListFragment.newInstance(getIntent().getIntExtra("flag", -1))).commit();
    }
}
