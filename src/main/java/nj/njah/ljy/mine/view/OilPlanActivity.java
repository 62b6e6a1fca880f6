/*
 * Shows one month's fuel plan, with the month picked by previous and next buttons. Each change
 * asks the presenter for that month's records, and the answer comes back through onOilPlanData.
 * The Calendar field is the only state. loadMonth shifts it and sends its yyyy-MM text both to the
 * header and to the request, so the header and the data requested always name the same month. The
 * reply fills two totals and rebuilds two row lists, pending and received, each showing a
 * placeholder row when it is empty.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.impl.OilPlanView;
import nj.njah.ljy.mine.model.OilPlanData;
import nj.njah.ljy.mine.model.OilPlanModel;
import nj.njah.ljy.mine.presenter.OilPlanPresenter;

/**
 * 加油计划：某月已到账和待到账的记录及金额
 */
public class OilPlanActivity extends BasePresenterActivity<OilPlanPresenter> implements OilPlanView {
    /**
     * Starts at the current month; loadMonth moves it relative to its last value, so repeated taps
     * add up.
     */
    private Calendar month = Calendar.getInstance();
    private TextView monthTv;

    @Override
    public OilPlanPresenter setPresenter() {
        return new OilPlanPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_oil_plan;
    }

    @Override
    protected void initView() {
        super.initView();
        // Hands this activity to the presenter as the receiver of the month data.
        mPresenter.setOilPlanView(this);
        titleManager.setTitleTxt("加油计划");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        monthTv = (TextView) findViewById(R.id.month_tv);
        findViewById(R.id.last_month_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMonth(-1);
            }
        });
        findViewById(R.id.next_month_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMonth(1);
            }
        });
        // A shift of zero loads the current month on first display.
        loadMonth(0);
    }

    /**
     * add is a month offset; Calendar.add rolls the year, so going back one month from January
     * gives December of the year before.
     */
    private void loadMonth(int add) {
        month.add(Calendar.MONTH, add);
        String time = new SimpleDateFormat("yyyy-MM").format(month.getTime());
        monthTv.setText(time);
        mPresenter.getOilPlanList(context, time);
    }

    @Override
    public void onOilPlanData(OilPlanModel model) {
        ((TextView) findViewById(R.id.ready_money_tv)).setText("待到账：" + StringUtils.formatDouble(model.getReadyMoney()) + "元");
        ((TextView) findViewById(R.id.end_money_tv)).setText("已到账：" + StringUtils.formatDouble(model.getEndMoney()) + "元");
        showList((LinearLayout) findViewById(R.id.ready_ll), model.getReadyList());
        showList((LinearLayout) findViewById(R.id.end_ll), model.getEndList());
    }

    private void showList(LinearLayout ll, List<OilPlanData> list) {
        // Clears the previous month's rows first, since each reply rebuilds the whole list.
        ll.removeAllViews();
        if (list == null || list.size() <= 0) {
            addRow(ll, "暂无记录");
            return;
        }
        for (OilPlanData data : list) {
            addRow(ll, data.getTime() + "  " + data.getGoodsName() + "  "
                    + StringUtils.setFileAddSpace(data.getCardNo()) + "  " + StringUtils.formatDouble(data.getMoney()) + "元");
        }
    }

    private void addRow(LinearLayout ll, String text) {
        TextView tv = new TextView(context);
        tv.setPadding(30, 20, 30, 20);
        tv.setText(text);
        ll.addView(tv);
    }
}
