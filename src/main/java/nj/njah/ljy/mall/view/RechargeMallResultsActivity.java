package nj.njah.ljy.mall.view;

import android.view.View;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.common.eventbus.BusMallOrder;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mine.view.MallOrderListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城支付结果：opened only after a mall order has been paid. It closes the goods details and any
 * open mall order list, then offers the order list or the mall.
 */
public class RechargeMallResultsActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recharge_mall_results;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("支付结果");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        EventBus.getDefault().post(new BusMallOrder());
        findViewById(R.id.look_order_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.switcher(context, MallOrderListActivity.class);
                finish();
            }
        });
        findViewById(R.id.back_mall_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.startMainWithTab(context, 1);
                finish();
            }
        });
    }
}
