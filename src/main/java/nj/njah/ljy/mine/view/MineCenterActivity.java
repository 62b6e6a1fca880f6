/*
 * Personal centre screen. initView shows the logged-in phone number from the application instance
 * and asks MineInfoPresenter for user info; onGetMineInfo stores the answer and fills the inviter
 * text. onViewClicked opens the address list or settings, logs out, or opens the QR code screen
 * with the stored user's QR code. The QR code action depends on that stored model, so it does
 * nothing until a response with a user has arrived.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.impl.MineInfoView;
import nj.njah.ljy.mine.model.MineInfoModel;
import nj.njah.ljy.mine.presenter.MineInfoPresenter;

public class MineCenterActivity extends BasePresenterActivity<MineInfoPresenter> implements MineInfoView {
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.invitation_tv)
    TextView invitationTv;
    /**
     * Set only by responses that contain a user, and null before the first such response.
     */
    MineInfoModel model;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mine_center;
    }

    @Override
    public MineInfoPresenter setPresenter() {
        return new MineInfoPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setMineInfoView(this);

        titleManager.setTitleTxt("个人中心");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        String phone = BaseApplication.getInstance().getAccount();
        // A non-empty account is shown masked by StringUtils.hideNoUserPhone; an empty one shows
        // "--".
        if(!StringUtils.isEmpty(phone))
            phoneTv.setText(StringUtils.hideNoUserPhone(phone));
        else
            phoneTv.setText("--");

        mPresenter.getMineInfo(context);
    }

    @OnClick({R.id.address_edt, R.id.set_ll, R.id.exit_btn,R.id.invitation_ll,R.id.my_img_code_ll})
    public void onViewClicked(View view) {
        Map<String, Object> map;
        switch (view.getId()) {
            case R.id.address_edt:
                UIManager.switcher(context, AddressListActivity.class);
                break;
            case R.id.set_ll:
                UIManager.switcher(context, AppSettingActivity.class);
                break;
            case R.id.exit_btn:
                // Logs out through the application object and then closes this screen.
                BaseApplication.getInstance().exitLogin(context);
                finish();
                break;
            case R.id.my_img_code_ll:
                // Needs a loaded user with a non-empty QR code; otherwise the tap is silently
                // ignored.
                if (model != null && model.getHykUser() != null && !StringUtils.isEmpty(model.getHykUser().getQrcode())) {
                    map = new HashMap<>();
                    // The QR code value reaches MineImgCodeActivity under the key "qrcode".
                    map.put("qrcode", model.getHykUser().getQrcode());
                    UIManager.switcher(context, map, MineImgCodeActivity.class);
                }
                break;
        }
    }

    @Override
    public void onGetMineInfo(MineInfoModel model) {
        if (model.getHykUser() != null) {
            this.model = model;
            // An empty inviter id leaves whatever text the view already had.
            if (!StringUtils.isEmpty(model.getHykUser().getInviterId()))
                invitationTv.setText(model.getHykUser().getInviterId());
        }
    }

    @Override
    public void onGetUpdateMineInfo(BaseModel model) {
        // Confirms with a toast each successful update that the presenter reports.
        ToastManager.showToast(context, "修改成功");
    }

}
