/*
 * Lists mall orders for one send status, page by page, with pull-to-refresh and load-more. The
 * status arrives as the "flag" argument and is sent with every presenter request.
 * onGetMallOrderData fills the adapter and advances currentPage, and the listeners read that value
 * for their next request. The fragment also opts into the event bus, and receiving a BusMallOrder
 * event closes the screen.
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
import nj.njah.ljy.common.eventbus.BusMallOrder;
import nj.njah.ljy.mine.adapter.MallOrderListAdapter;
import nj.njah.ljy.mine.impl.MallOrderView;
import nj.njah.ljy.mine.model.MallOrderListModel;
import nj.njah.ljy.mine.presenter.MallOrderListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderListFragment extends BasePresenterFragment<MallOrderListPresenter> implements MallOrderView {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    MallOrderListAdapter adapter;

    /**
     * Page for the next load-more. It is reset to 1 on refresh and bumped only when a non-empty
     * page arrives.
     */
    private int currentPage = 1;
    /**
     * Send-status filter taken from the "flag" argument. It stays -1 when the argument has no such
     * key.
     */
    private int sendStatus = -1;

    public static MallOrderListFragment newInstance(int flag){
        MallOrderListFragment newFragment = new MallOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected MallOrderListPresenter setPresenter() {
        return new MallOrderListPresenter(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    /**
     * Any BusMallOrder event, whatever its content, calls finish() on context on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusMallOrder busMallOrder){
        context.finish();
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before the first getMallAllOrder call so the presenter can deliver the reply to
        // this fragment.
        mPresenter.setMallOrderView(this);

        sendStatus = getArguments().getInt("flag", -1);
        adapter = new MallOrderListAdapter(context);
        lv.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                mPresenter.getMallAllOrder(context, currentPage, sendStatus);
                // Hides the refresh indicator after a fixed 2000 ms delay instead of waiting for
                // the response.
                refreshlayout.finishRefresh(2000);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests currentPage directly. After three non-empty pages it is 4, so 4 is
                // fetched next.
                mPresenter.getMallAllOrder(context, currentPage, sendStatus);
                refreshlayout.finishLoadMore(2000);
            }
        });
        mPresenter.getMallAllOrder(context, 1, sendStatus);
    }

    @Override
    public void onGetMallOrderData(MallOrderListModel model) {
        // The no-data layout replaces the list only when page 1 comes back null or empty. An empty
        // later page leaves the existing rows on screen.
        if ((model.getList() == null || model.getList().size() <=0) && currentPage == 1){
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }else {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            // Page 1 replaces the adapter contents, and later pages are appended after the
            // existing rows.
            if (1 == currentPage){
                adapter.setDatas(model.getList());
            }else {
                adapter.addDatas(model.getList());
            }
            // currentPage advances only for a non-empty page, so a load-more after an empty page
            // retries the same page number.
            if (model.getList() != null && model.getList().size() > 0) {
                currentPage++;
            }
        }
    }
}
