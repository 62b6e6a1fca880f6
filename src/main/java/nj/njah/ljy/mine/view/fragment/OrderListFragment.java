/*
 * Shows a paged order list with pull-to-refresh and load-more, and requests only a page number
 * from the presenter. initView wires the adapter and the listeners and loads page 1.
 * onGetOrderListData either replaces or appends rows and advances currentPage, which the listeners
 * use for their next request. A BusOrderList event sets the inherited isOnResumeUpdate flag, so
 * the list reloads from page 1 the next time the fragment resumes.
 */
package nj.njah.ljy.mine.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterFragment;
import nj.njah.ljy.common.eventbus.BusOrderList;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.mine.adapter.OrderListAdapter;
import nj.njah.ljy.mine.impl.OrderListView;
import nj.njah.ljy.mine.model.OrderListModel;
import nj.njah.ljy.mine.presenter.OrderListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BasePresenterFragment<OrderListPresenter> implements OrderListView {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    OrderListAdapter adapter;

    /**
     * Next page to fetch. Refresh and flagged resumes set it back to 1, and each non-empty page
     * advances it by one.
     */
    private int currentPage = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only if a BusOrderList event has arrived since the last resume. Setting
        // currentPage to 1 makes the reply replace the rows.
        if (isOnResumeUpdate) {
            currentPage = 1;
            mPresenter.getOrderListData(context,currentPage);
            // Clears the flag so that ordinary resumes do not trigger another reload.
            isOnResumeUpdate = false;
        }
    }

    public static OrderListFragment newInstance(int flag){
        OrderListFragment newFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusOrderList busOrderList){
        isOnResumeUpdate = true;
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    public OrderListPresenter setPresenter() {
        return new OrderListPresenter(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before the first request below so the presenter has a view to deliver the
        // result to.
        mPresenter.setOrderListView(this);

        adapter = new OrderListAdapter(context);
        lv.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                mPresenter.getOrderListData(context,currentPage);
                // Closes the refresh indicator after 2000 ms regardless of when the data arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // currentPage already names the next unseen page, for example 2 after the first
                // page loads.
                mPresenter.getOrderListData(context,currentPage);
                refreshlayout.finishLoadMore(2000);
            }
        });
        mPresenter.getOrderListData(context,1);
    }

    @Override
    public void onGetOrderListData(OrderListModel model) {
        LogUtils.d("currentPage " + currentPage);
        // Only an empty first page shows the no-data layout. An empty later page keeps the list
        // and does not change currentPage.
        if ((model.getList() == null || model.getList().size() <=0) && currentPage == 1){
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }else {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            // Page 1 replaces the adapter data, and higher pages are appended to it.
            if (1 == currentPage){
                adapter.setDatas(model.getList());
            }else {
                adapter.addDatas(model.getList());
            }
            // Advancing only on a non-empty page means a load-more after an empty page asks for
            // that same page again.
            if (model.getList() != null && model.getList().size() > 0) {
                currentPage++;
            }
        }
    }
}
