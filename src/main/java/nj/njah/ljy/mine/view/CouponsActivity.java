/*
 * Hosts one CouponsFragment in the shared fragment host layout and passes the intent's flag extra
 * through to it.
 */
package nj.njah.ljy.mine.view;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.mine.view.fragment.CouponsFragment;

/**
 * 优惠券：只显示 flag（优惠券状态，默认可用）的优惠券列表页
 */
public class CouponsActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("优惠券");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        // getIntExtra returns 0 when no flag extra was sent. replace swaps out anything already in
        // fragment_fl instead of stacking fragments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_fl, CouponsFragment.newInstance(getIntent().getIntExtra("flag", 0))).commit();
    }
}
