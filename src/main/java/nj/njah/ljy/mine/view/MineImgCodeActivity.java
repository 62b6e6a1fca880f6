/*
 * Shows an image for the caller. initView sets the title and back icon, reads the "qrcode" extra,
 * and loads the server root plus "/web" plus that extra into mineCodeImg as a bitmap, showing a
 * placeholder until it arrives.
 */
package nj.njah.ljy.mine.view;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import nj.njah.ljy.R;
import nj.njah.ljy.common.ServiceConfig;
import nj.njah.ljy.common.base.BaseActivity;

public class MineImgCodeActivity extends BaseActivity {

    @Bind(R.id.mine_code_img)
    ImageView mineCodeImg;
    String qrcode = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mine_img_code;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("我的二维码");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is appended directly after "/web", so an extra of "/x.png" loads
            // getRootUrl() + "/web/x.png"; without an intent, the empty default gives just root +
            // "/web".
            qrcode = intent.getStringExtra("qrcode");
        }
        Glide.with(context)
                .load(ServiceConfig.getRootUrl()+"/web"+qrcode)
                .asBitmap()
                .placeholder(R.mipmap.no_square_banner)
                .into(mineCodeImg);
    }
}
