/*
 * Balance screen. initView requests the user's info from MineInfoPresenter, and onGetMineInfo
 * stores the returned model and switches the screen between a zero-balance layout and a
 * positive-balance layout. The stored model later decides where the main button leads. A
 * BusBalanceExchange event received over EventBus only raises isOnResumeUpdate; the next onResume
 * does one reload and lowers the flag again.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusBalanceExchange;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mine.impl.MineInfoView;
import nj.njah.ljy.mine.model.MineInfoModel;
import nj.njah.ljy.mine.presenter.MineInfoPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的余额
 */

public class MineBalanceActivity extends BasePresenterActivity<MineInfoPresenter> implements MineInfoView {
    @Bind(R.id.balance_tv)
    TextView balanceTv;
    @Bind(R.id.exchange_tv)
    TextView exchangeTv;
    @Bind(R.id.button)
    Button button;
    /**
     * Holds the last response that contained a user. It stays null until such a response arrives,
     * and the button handler reads it.
     */
    MineInfoModel model;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mine_balance;
    }

    @Override
    public MineInfoPresenter setPresenter() {
        return new MineInfoPresenter(this);
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusBalanceExchange busBalanceExchange) {
        // Runs on the main thread and starts no request itself; the reload waits for onResume, so
        // it happens when the screen is visible again.
        isOnResumeUpdate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOnResumeUpdate) {
            // Cleared before the request, so one exchange event leads to exactly one reload
            // however many resumes follow.
            isOnResumeUpdate = false;
            mPresenter.getMineInfo(context);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setMineInfoView(this);

        titleManager.setTitleTxt("我的余额");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleManager.setRightTxt(R.string.exchange_record);
        titleManager.setRightLayoutListener(new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {
                // The title bar's right action opens the exchange record list.
                UIManager.switcher(context, BalanceRecordActivity.class);
            }
        });


        // First load; later loads happen only through the event flag in onResume.
        mPresenter.getMineInfo(context);
    }

    @OnClick({R.id.exchange_tv, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exchange_tv:
                UIManager.switcher(context, BalanceExchangeActivity.class);
                break;
            case R.id.button:
                // A positive balance sends the user to the main screen's first tab and closes this
                // one. Otherwise the exchange screen opens, also before any load that contained a
                // user.
                if (model != null && model.getHykUser() != null && model.getHykUser().getAccountBalance() > 0.0) {
                    MainActivity.startMainWithTab(context, 0);
                    finish();
                } else
                    UIManager.switcher(context, BalanceExchangeActivity.class);
                break;
        }
    }

    @Override
    public void onGetMineInfo(MineInfoModel model) {
        // A response without a user changes nothing, keeping the old model and texts.
        if (model.getHykUser() != null) {
            this.model = model;
            // A zero or negative balance hides the exchange link and labels the button for card
            // exchange. For example, 0.0 hides the link, while 12.5 shows it and relabels the
            // button. The same zero boundary decides in onViewClicked whether the button opens the
            // main screen.
            if (model.getHykUser().getAccountBalance() <= 0) {
                exchangeTv.setVisibility(View.GONE);
                button.setText("充值卡兑换");
            } else {
                exchangeTv.setVisibility(View.VISIBLE);
                button.setText("立即加油");
            }
            balanceTv.setText(StringUtils.formatDouble(model.getHykUser().getAccountBalance()));
        }
    }

    @Override
    public void onGetUpdateMineInfo(BaseModel model) {

    }
}
