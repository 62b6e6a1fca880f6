/*
 * Shows a paged list of expired coupons. The adapter is attached in initView. Pull-to-refresh
 * resets currentPage to 1 and reloads, and load-more asks for currentPage. Every request passes
 * status 1. onGetCouponsData shows the empty state only for an empty first page, replaces the list
 * on page 1 and appends on later pages. It advances currentPage only after a non-empty page, so
 * the next load-more asks for the following page.
 */
package nj.njah.ljy.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.mine.adapter.CouponsListAdapter;
import nj.njah.ljy.mine.impl.CouponsListView;
import nj.njah.ljy.mine.model.CouponsListModel;
import nj.njah.ljy.mine.presenter.CouponsListPresenter;

public class StaleCouponsListActivity extends BasePresenterActivity<CouponsListPresenter> implements CouponsListView {

    /**
     * The page number the next load-more will request: 1 after a refresh, then one more after each
     * non-empty page arrives.
     */
    private int currentPage = 1;
    @Bind(R.id.rv_coupons)
    ListView rvCoupons;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private CouponsListAdapter adapter;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_coupons_list;
    }

    @Override
    public CouponsListPresenter setPresenter() {
        return new CouponsListPresenter(context);
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("失效券");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        mPresenter.setCouponsListView(this);
        adapter = new CouponsListAdapter(context);
        rvCoupons.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                mPresenter.getCouponsListData(context, currentPage, 1);
                // The refresh animation ends after a fixed 2000 ms, whether or not the response
                // has arrived; load-more below does the same.
                refreshlayout.finishRefresh(2000);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getCouponsListData(context, currentPage, 1);
                refreshlayout.finishLoadMore(2000);
            }
        });

        // The first load asks for page 1 directly, with the same status 1 as refresh and
        // load-more.
        mPresenter.getCouponsListData(context, 1, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onGetCouponsData(CouponsListModel model) {
        // The empty state replaces the list only when page 1 is empty. An empty later page, say
        // page 3, keeps the rows already shown and leaves currentPage at 3.
        if ((model.getCouponsListData() == null || model.getCouponsListData().size() <= 0) && currentPage == 1) {
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);

            // Page 1 replaces the adapter's rows, so a refresh drops the pages loaded earlier
            // instead of duplicating them.
            if (1 == currentPage) {
                adapter.setDatas(model.getCouponsListData());
            } else {
                adapter.addDatas(model.getCouponsListData());
            }

            // currentPage advances only after a page with rows, so an empty page does not skip
            // ahead and the same page is asked for again next time.
            if (model.getCouponsListData() != null && model.getCouponsListData().size() > 0) {
                currentPage++;
            }
        }
    }

}
