/*
 * Shows oil orders for one status as a paged list with pull-to-refresh and load-more. initView
 * reads the status from the "flag" argument, wires the listeners to the presenter and loads page
 * 1. onGetOrderListData either replaces or appends rows and advances currentPage. A BusOrderList
 * or BusRechargeResults event does not reload the list at once: it sets the inherited
 * isOnResumeUpdate flag, and the next onResume reloads page 1 and clears that flag.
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
import nj.njah.ljy.common.eventbus.BusRechargeResults;
import nj.njah.ljy.common.utils.LogUtils;
import nj.njah.ljy.mine.adapter.OrderListAdapter;
import nj.njah.ljy.mine.impl.OrderListView;
import nj.njah.ljy.mine.model.OrderListModel;
import nj.njah.ljy.mine.presenter.OilOrderListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OilOrderListFragment extends BasePresenterFragment<OilOrderListPresenter> implements OrderListView {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    OrderListAdapter adapter;

    /**
     * Page the next load-more asks for. It returns to 1 on refresh or on a flagged resume, and
     * rises only after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * Status filter from the "flag" argument. The default of -1 applies when the key is missing.
     */
    private int oilStatus = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when an event has flagged the list since the last resume. Resetting
        // currentPage to 1 first makes the reply replace the rows instead of appending them.
        if (isOnResumeUpdate) {
            currentPage = 1;
            mPresenter.getOrderListData(context,currentPage,oilStatus);
            // Clearing the flag stops later resumes from reloading again until another event
            // arrives.
            isOnResumeUpdate = false;
        }
    }

    /**
     * Marks the list as needing a reload on the next onResume instead of fetching right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusOrderList busOrderList){
        isOnResumeUpdate = true;
    }

    /**
     * A recharge result is handled the same way as an order-list event: the reload is deferred to
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusRechargeResults busRechargeResults){
        isOnResumeUpdate = true;
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    public static OilOrderListFragment newInstance(int flag){
        OilOrderListFragment newFragment = new OilOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public OilOrderListPresenter setPresenter() {
        return new OilOrderListPresenter(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must come before the first getOrderListData request below so the reply reaches this
        // fragment.
        mPresenter.setOrderListView(this);

        oilStatus = getArguments().getInt("flag", -1);
        adapter = new OrderListAdapter(context);
        lv.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                mPresenter.getOrderListData(context,currentPage,oilStatus);
                // Ends the refresh animation after 2000 ms, independent of the response.
                refreshlayout.finishRefresh(2000);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses currentPage as is, since the callback has already advanced it past the last
                // loaded page.
                mPresenter.getOrderListData(context,currentPage,oilStatus);
                refreshlayout.finishLoadMore(2000);
            }
        });
        mPresenter.getOrderListData(context,1,oilStatus);
    }

    @Override
    public void onGetOrderListData(OrderListModel model) {
        LogUtils.d("currentPage " + currentPage);
        // The empty state is shown only when page 1 has no rows. An empty later page keeps the
        // current list and leaves currentPage as it is.
        if ((model.getList() == null || model.getList().size() <=0) && currentPage == 1){
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }else {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            // Page 1, whether from the first load, a refresh or a flagged resume, replaces the
            // rows. Any other page is appended.
            if (1 == currentPage){
                adapter.setDatas(model.getList());
            }else {
                adapter.addDatas(model.getList());
            }
            // A null or empty page does not advance currentPage, so the same page is requested
            // again on the next load-more.
            if (model.getList() != null && model.getList().size() > 0) {
                currentPage++;
            }
        }
    }
}
