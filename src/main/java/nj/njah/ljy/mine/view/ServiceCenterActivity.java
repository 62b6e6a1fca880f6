package nj.njah.ljy.mine.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;

/**
 * 客服中心：显示客服电话，点击进入拨号
 */
public class ServiceCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_service_center;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("客服中心");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        final String phone = rs.getString(R.string.call_number);
        ((TextView) findViewById(R.id.phone_tv)).setText(phone);
        findViewById(R.id.call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace("-", "")));
                startActivity(intent);
            }
        });
    }
}
