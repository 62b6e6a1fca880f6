/*
 * Lets the user pick one coupon for a purchase and hands the choice back to the calling screen as
 * an activity result with code 101. The caller supplies the amount, a package name and a goods id
 * as extras. These go into the presenter's request, and the amount and package name also go to the
 * adapter. The presenter delivers the list to onGetCouponsData, which stores it in model so the
 * item click can read the chosen coupon's id and money.
 */
package nj.njah.ljy.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.mine.adapter.CouponsSelectListAdapter;
import nj.njah.ljy.mine.impl.CouponsSelectView;
import nj.njah.ljy.mine.model.CouponsListModel;
import nj.njah.ljy.mine.presenter.CouponsSelectPresenter;

public class CouponsSelectListActivity extends BasePresenterActivity<CouponsSelectPresenter> implements CouponsSelectView {

    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    CouponsSelectListAdapter adapter;
    /**
     * The last list received from the presenter. Item clicks read from it, so it has to be set
     * before a click is handled.
     */
    CouponsListModel model;

    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;

    /**
     * Stays at -1 only when there is no launching intent; with an intent but no such extra,
     * getDoubleExtra gives 0.
     */
    private double inputMoney = -1;
    private String limitPacketName = null;
    private String goodsId = "";

    @Override
    public CouponsSelectPresenter setPresenter() {
        return new CouponsSelectPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_select_coupons_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setCouponsSelectView(this);
        titleManager.setTitleTxt("选择红包");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        titleManager.setRightLayout("不使用", 0, new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {
                Intent intent = new Intent();
                // Choosing not to use a coupon still returns code 101, with an empty id and zero
                // money, just as a normal choice does.
                intent.putExtra("redId", "");
                intent.putExtra("redMoney", 0);
                setResult(101, intent);
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            inputMoney = intent.getDoubleExtra("inputMoney", 0);
            limitPacketName = intent.getStringExtra("limitPacketName");
            goodsId = intent.getStringExtra("goodsId");
            LogUtils.d("金额：" + inputMoney + "   套餐：" + limitPacketName + "    套餐id：" + goodsId);
        }

        // refresh
        refresh.setEnableLoadMore(false);//不开启加载更多
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh repeats the first load's request with the same goods id and amount.
                // Load-more is off, so only this request fills the list.
                mPresenter.getCouponsListData(context, 0, goodsId, inputMoney);
                refreshlayout.finishRefresh(2000);
            }
        });

        // list
        adapter = new CouponsSelectListAdapter(context, inputMoney, limitPacketName);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only items whose isUsable() is true can be picked. Tapping any other item does
                // nothing.
                if (model.getCouponsListData() != null && model.getCouponsListData().size() > 0 && model.getCouponsListData().get(position).isUsable()) {

                    // The selection is marked in the adapter before the result is set, even though
                    // the activity finishes right after.
                    setSelectItem(position);

                    Intent intent = new Intent();
                    intent.putExtra("redId", model.getCouponsListData().get(position).getId());

                    intent.putExtra("redMoney", model.getCouponsListData().get(position).getMoney());
                    setResult(101, intent);
                    finish();
                }

            }
        });

        mPresenter.getCouponsListData(context, 0, goodsId, inputMoney);
    }

    private void setSelectItem(int position) {

        // clearStates receives the chosen position, and notifyDataSetChanged then redraws the rows
        // with their new states.
        adapter.clearStates(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCouponsData(CouponsListModel model) {

        // Only a non-null, empty list shows the empty-state layout; a null list is passed to the
        // adapter as it is.
        if (model != null && model.getCouponsListData() != null && model.getCouponsListData().size() <= 0) {
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {

            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);

            this.model = model;
            adapter.setDatas(model.getCouponsListData());
        }
    }
}
