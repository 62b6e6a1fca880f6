/*
 * Lets the user redeem a recharge card. The card number and secret are typed into two fields,
 * checked on click, and sent to the presenter, which reports success back through
 * onBalanceExchange. initView registers this activity with the presenter before any request can be
 * made, because the result arrives through that view reference.
 */
package nj.njah.ljy.mine.view;

import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusBalanceExchange;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.impl.BalanceExchangeView;
import nj.njah.ljy.mine.presenter.BalanceExchangePresenter;
import nj.njah.ljy.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class BalanceExchangeActivity extends BasePresenterActivity<BalanceExchangePresenter> implements BalanceExchangeView {

    @Bind(R.id.num_edt)
    ClearEditText numEdt;
    @Bind(R.id.pwd_edt)
    ClearEditText pwdEdt;
    @Bind(R.id.button)
    Button button;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_exchange_balance;
    }

    @Override
    public BalanceExchangePresenter setPresenter() {
        return new BalanceExchangePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setBalanceExchangeView(this);
        titleManager.setTitleTxt("我的余额");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        // Both fields are watched so the base activity can report through onInputEmptyChanged
        // whether all watched inputs are filled. This keeps the button disabled until both fields
        // have text.
        watchEditText(numEdt);
        watchEditText(pwdEdt);

    }

    @Override
    protected void onInputEmptyChanged(boolean allNotEmpty) {
        button.setEnabled(allNotEmpty);
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        // The number is checked first, then the secret, so only one toast appears per click. The
        // request is sent only when both fields are non-empty.
        if (StringUtils.isEmpty(numEdt.getText().toString())) {
            ToastManager.showToast(context, "请输入充值卡号");
        } else if(StringUtils.isEmpty(pwdEdt.getText().toString())){
            ToastManager.showToast(context, "请输入充值秘钥");
        } else {
            mPresenter.getBalanceExchangeData(context, numEdt.getText().toString(), pwdEdt.getText().toString());
        }
    }

    @Override
    public void onBalanceExchange(BaseModel baseModel) {

        // The event is posted before the dialog, so any BusBalanceExchange subscribers are
        // notified even if the user never confirms. This screen closes only on confirm.
        EventBus.getDefault().post(new BusBalanceExchange());

        DialogManager.showSureHintDialog(context, "充值成功", new DialogManager.ISureOnClickListener() {
            @Override
            public void onConfirm() {
                BalanceExchangeActivity.this.finish();
            }
        });
    }
}
