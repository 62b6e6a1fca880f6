/*
 * Shows a paged, pull-to-refresh list of coupons for one status value that is supplied when the
 * fragment is created. newInstance stores the status in the arguments, and initView reads it back,
 * wires the adapter and the refresh callbacks to the presenter, and requests page 1. The presenter
 * answers through onGetCouponsData, which either replaces or appends the adapter data and then
 * advances currentPage. currentPage is therefore shared state between the refresh and load-more
 * listeners and the callback.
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
import nj.njah.ljy.mine.adapter.CouponsListAdapter;
import nj.njah.ljy.mine.impl.CouponsListView;
import nj.njah.ljy.mine.model.CouponsListModel;
import nj.njah.ljy.mine.presenter.CouponsListPresenter;

public class CouponsFragment extends BasePresenterFragment<CouponsListPresenter> implements CouponsListView {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    CouponsListAdapter adapter;

    /**
     * Next page to request. Refresh resets it to 1, and onGetCouponsData increments it only after
     * a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * Status filter sent with every request. It is read from the "flag" argument and defaults to 0
     * when that key is absent.
     */
    private int status = 0;

    @Override
    public CouponsListPresenter setPresenter() {
        return new CouponsListPresenter(context);
    }

    public static CouponsFragment newInstance(int flag){
        CouponsFragment newFragment = new CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_coupons_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this fragment as the presenter's callback before the first request below, so
        // that response has a receiver.
        mPresenter.setCouponsListView(this);

        status = getArguments().getInt("flag", 0);
        adapter = new CouponsListAdapter(context);
        lv.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                mPresenter.getCouponsListData(context, currentPage, status);
                // Closes the refresh indicator after 2000 ms whether or not the response has
                // arrived by then.
                refreshlayout.finishRefresh(2000);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sends currentPage unchanged because it already points at the next page: after
                // page 1 loads it is 2, and after page 2 it is 3.
                mPresenter.getCouponsListData(context, currentPage, status);
                refreshlayout.finishLoadMore(2000);
            }
        });
        // Passes the literal 1, which matches currentPage's starting value, so the first response
        // replaces the adapter data.
        mPresenter.getCouponsListData(context, 1, status);
    }

    @Override
    public void onGetCouponsData(CouponsListModel model) {
        // The empty state is shown only for page 1. An empty later page keeps the list visible and
        // leaves currentPage unchanged, so the next load-more asks for that same page again.
        if ((model.getCouponsListData() == null || model.getCouponsListData().size() <=0) && currentPage == 1){
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }else {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            // Page 1 replaces the list, for example after a refresh. Any higher page is appended
            // to the rows already shown.
            if (1 == currentPage){
                adapter.setDatas(model.getCouponsListData());
            }else {
                adapter.addDatas(model.getCouponsListData());
            }
            if (model.getCouponsListData() != null && model.getCouponsListData().size() > 0) {
                currentPage++;
            }
        }
    }
}
