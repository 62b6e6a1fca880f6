/*
 * Opens a screen whose only content is a WelfareFragment placed in the welfare_fl container.
 */
package nj.njah.ljy.mall.view;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;

/**
 * 福利：shows WelfareFragment, which no other screen hosts.
 */
public class WelfareActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_welfare;
    }

    @Override
    protected void initView() {
        super.initView();
        // commit schedules the transaction instead of running it at once, so the fragment appears
        // after initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.welfare_fl, new WelfareFragment()).commit();
    }
}
