/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more, plus a title action
 * that opens the expired-coupon screen. Every request goes through the presenter, which delivers
 * each page to onGetCouponsData. currentPage is shared between the two listeners and that
 * callback, and it names the next page to fetch.
 */
package nj.njah.ljy.mine.view;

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
import nj.njah.ljy.common.manager.TitleManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.mine.adapter.CouponsListAdapter;
import nj.njah.ljy.mine.impl.CouponsListView;
import nj.njah.ljy.mine.model.CouponsListModel;
import nj.njah.ljy.mine.presenter.CouponsListPresenter;

public class CouponsListActivity extends BasePresenterActivity<CouponsListPresenter> implements CouponsListView {
    @Bind(R.id.rv_coupons)
    ListView rvCoupons;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private CouponsListAdapter adapter;
    /**
     * Next page to request. It starts at 1 and is advanced only after a non-empty page arrives.
     */
    private int currentPage = 1;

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
        titleManager.setTitleTxt("优惠券");
        titleManager.setRightLayout("失效券", 0, new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {
                UIManager.switcher(context, StaleCouponsListActivity.class);
            }
        });
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        mPresenter.setCouponsListView(this);

        adapter = new CouponsListAdapter(context);
        rvCoupons.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from the first page, so the response replaces the
                // adapter's data instead of appending to it.
                currentPage = 1;
                mPresenter.getCouponsListData(context, currentPage, 0);
                // The indicator closes after a fixed 2000 ms delay, not when the response arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // There is no increment here, because currentPage was already advanced when the
                // previous non-empty page arrived. For example, the first load returns items,
                // currentPage becomes 2, and load-more then asks for page 2.
                mPresenter.getCouponsListData(context, currentPage, 0);
                refreshlayout.finishLoadMore(2000);
            }
        });
        mPresenter.getCouponsListData(context, 1, 0);
    }


    @Override
    public void onGetCouponsData(CouponsListModel model) {

        // An empty first page shows the empty-state layout. An empty later page keeps the list and
        // leaves currentPage unchanged, so the next load-more asks for the same page again.
        if ((model.getCouponsListData() == null || model.getCouponsListData().size() <= 0) && currentPage == 1) {
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            if (1 == currentPage) {
                adapter.setDatas(model.getCouponsListData());
            } else {
                adapter.addDatas(model.getCouponsListData());
            }

            if (model.getCouponsListData() != null && model.getCouponsListData().size() > 0) {
                currentPage++;
            }
        }
    }
}
