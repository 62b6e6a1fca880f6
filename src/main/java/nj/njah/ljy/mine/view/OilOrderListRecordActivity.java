/*
 * Pages through the order records of one oil card, whose id comes from the intent extra
 * "oilCardId". Every request passes currentPage to the presenter, and onGetOrderListData uses
 * currentPage to decide whether to replace or append, then advances the page. Pull-to-refresh
 * resets to page 1; load-more reuses the already advanced page number.
 */
package nj.njah.ljy.mine.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.mine.adapter.OrderListAdapter;
import nj.njah.ljy.mine.impl.OrderListView;
import nj.njah.ljy.mine.model.OrderListModel;
import nj.njah.ljy.mine.presenter.OilOrderListRecordPresenter;

public class OilOrderListRecordActivity extends BasePresenterActivity<OilOrderListRecordPresenter> implements OrderListView {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private String oilCardId = "";
    /**
     * Next page to request, starting at 1; onGetOrderListData increments it only after a non-empty
     * page.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_oil_order_record;
    }

    @Override
    public OilOrderListRecordPresenter setPresenter() {
        return new OilOrderListRecordPresenter(this);
    }

    OrderListAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        mPresenter.setOrderListView(this);
        titleManager.setTitleTxt("订单记录");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays "" when there is no intent; getStringExtra gives null when the extra is
            // absent.
            oilCardId = intent.getStringExtra("oilCardId");  //用户选中的油卡
        }
        adapter = new OrderListAdapter(context);
        lv.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 before fetching makes the response replace the list rather than
                // append.
                currentPage = 1;
                mPresenter.getOrderListData(context, oilCardId, currentPage);
                refreshlayout.finishRefresh(2000);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No increment here: currentPage already points at the next page, e.g. after pages
                // 1 and 2 arrived it is 3.
                mPresenter.getOrderListData(context, oilCardId, currentPage);
                refreshlayout.finishLoadMore(2000);
            }
        });
        mPresenter.getOrderListData(context, oilCardId, currentPage);
    }

    @Override
    public void onGetOrderListData(OrderListModel model) {
        LogUtils.d("currentPage " + currentPage);
        // The empty-state layout appears only when page 1 is empty; an empty later page keeps the
        // current rows.
        if (model.getList().size() <= 0 && 1 == currentPage) {
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            if (1 == currentPage) {
                //刷新或者首次加载
                adapter.setDatas(model.getList());
            } else {
                //加载更多数据
                adapter.addDatas(model.getList());
            }
            // Advancing only on a non-empty page makes the next load-more request the same page
            // again, e.g. page 3 stays 3 until it returns rows.
            if (model.getList() != null && model.getList().size() > 0) {
                //判断是否加载过数据
                currentPage++;
            }
        }
    }
}
