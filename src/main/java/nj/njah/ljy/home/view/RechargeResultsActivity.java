package nj.njah.ljy.home.view;

import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.common.eventbus.BusRechargeResults;

/**
 * 功能描述：充值结果. Extra type: "0" package recharge, "1" direct recharge. Opening it tells the
 * recharge screens, the check stand and the order list that the recharge was paid.
 */
public class RechargeResultsActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recharge_results;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("充值结果");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        String type = getIntent().getStringExtra("type");
        TextView hintTv = (TextView) findViewById(R.id.hint_tv);
        if ("0".equals(type)) {
            hintTv.setText("套餐购买成功，将按月为您的油卡充值");
        } else if ("1".equals(type)) {
            hintTv.setText("油卡充值成功，请留意到账通知");
        } else {
            hintTv.setText("充值订单已支付");
        }
        findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // rechargeType 0 = package, 1 = direct; an unknown type closes only the check stand.
        int rechargeType = "0".equals(type) ? 0 : ("1".equals(type) ? 1 : -1);
        EventBus.getDefault().post(new BusRechargeResults(1, rechargeType));
    }
}
