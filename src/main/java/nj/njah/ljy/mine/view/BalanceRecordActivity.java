/*
 * Shows the user's balance summary and a list of balance records. initView registers the view with
 * the presenter, attaches an empty adapter and requests the data once. The presenter answers
 * through onBalanceRecordData, which fills the totals and then either the list or the empty-state
 * layout. There is no refresh or paging, so the data is loaded only when the screen opens.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.adapter.BalanceRecordAdapter;
import nj.njah.ljy.mine.impl.BalanceRecordView;
import nj.njah.ljy.mine.model.BalanceRecordModel;
import nj.njah.ljy.mine.presenter.BalanceRecordPresenter;

public class BalanceRecordActivity extends BasePresenterActivity<BalanceRecordPresenter> implements BalanceRecordView {


    @Bind(R.id.money_tv)
    TextView moneyTv;
    @Bind(R.id.money1_tv)
    TextView money1Tv;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;

    BalanceRecordAdapter adapter;

    @Override
    public BalanceRecordPresenter setPresenter() {
        return new BalanceRecordPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_excharge_record_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setBalanceRecordView(this);
        titleManager.setTitleTxt("我的余额");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);


        adapter = new BalanceRecordAdapter(context);
        lv.setAdapter(adapter);


        mPresenter.getBalanceRecordListData(context);
    }

    @Override
    public void onBalanceRecordData(BalanceRecordModel model) {

        // The totals are filled only when the summary map is present; otherwise the text views
        // keep whatever the layout shows.
        if (model != null && model.getMap() != null) {
            setMoney(StringUtils.formatDouble(model.getMap().getCountMoney()), this.moneyTv, this.money1Tv);
            numTv.setText(model.getMap().getCount());
        }

        // A null model, a null list or an empty list all fall to the empty-state branch, which
        // hides the list.
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            adapter.setDatas(model.getList());

           noDataLl.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        } else {
            noDataLl.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    // Shows the integer part in tv1 and the decimal part in tv2, dropping a trailing zero
    private void setMoney(String price, TextView tv1, TextView tv2) {

        // Worked cases, if the split puts the whole part in money[0] and the decimals in money[1]:
        // "12.50" shows 12 and .5, "12.05" shows 12 and .05, and "12.0" or "12.00" hide the
        // decimal view. An empty decimal part sets nothing in tv2. If the split yields fewer than
        // two parts, money[1] throws, and the catch shows the raw string with the decimal view
        // hidden.
        try {
            String[] money = StringUtils.splitString(price);
            tv1.setText(money[0]);
            if (money[1].length() == 1) {
                if (money[1].equals("0")) {
                    tv2.setVisibility(View.GONE);
                } else {
                    tv2.setText("." + money[1]);
                }
            } else if (money[1].length() > 1) {
                String lastStr = money[1].substring(money[1].length() - 1, money[1].length());
                if (money[1].equals("00")) {
                    tv2.setVisibility(View.GONE);
                } else {
                    if (lastStr.equals("0")) {
                        tv2.setText("." + money[1].substring(0, money[1].length() - 1));
                    } else {
                        tv2.setText("." + money[1]);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv1.setText(price);
            tv2.setVisibility(View.GONE);
        }

    }
}
