/*
 * Shows a paged list of activities inside a pull-to-refresh layout, with a fixed footer view under
 * the list. currentPage is the page to ask for next: refresh resets it to 1, load-more reuses it
 * as it is, and onGetActivitiesData moves it forward only after a non-empty reply for that same
 * page. A reply for page 1 replaces the adapter's rows, and later pages are appended.
 */
package nj.njah.ljy.find.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.find.adapter.ActivitiesCenterAdapter;
import nj.njah.ljy.find.impl.ActivitiesCenterView;
import nj.njah.ljy.find.model.ActivitiesCenterModel;
import nj.njah.ljy.find.presenter.ActivitiesCenterPresenter;

/**
 * 活动中心
 */
public class ActivitiesCenterActivity extends BasePresenterActivity<ActivitiesCenterPresenter> implements ActivitiesCenterView {

    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    private View footerView;

    private ActivitiesCenterAdapter adapter;
    /**
     * Starts at 1 so that the first request at the end of initView matches it and its reply is
     * accepted.
     */
    private int currentPage = 1;

    @Override
    public ActivitiesCenterPresenter setPresenter() {
        return new ActivitiesCenterPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_activities_center;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("活动中心");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        footerView = LayoutInflater.from(context).inflate(R.layout.fragment_find_bottom, null);
        list.addFooterView(footerView);
        adapter = new ActivitiesCenterAdapter(context);
        list.setAdapter(adapter);

        // 刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override//刷新
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                mPresenter.getActivitiesList(context, currentPage);
                // The spinner is closed after a fixed 2000 ms delay, not when the reply arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        // 上啦加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override//加载
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No increment here: currentPage already points past the last page that returned
                // rows, so after page 1 returned rows it asks for page 2.
                mPresenter.getActivitiesList(context, currentPage);
                refreshlayout.finishLoadMore(2000);
            }
        });

        mPresenter.setActivitiesCenterView(this);

        mPresenter.getActivitiesList(context, 1);
    }


    @Override
    public void onGetActivitiesData(ActivitiesCenterModel activitiesCenterModel, int currPage) {
        // A reply for another page than the one now asked for, such as a load-more overtaken by
        // a refresh, is dropped.
        if (currPage != currentPage) {
            return;
        }
        // 刷新
        if ((1 == currentPage) && (activitiesCenterModel != null)) {
            // With a null model on page 1 the else branch skips too, so the current rows stay as
            // they are.
            adapter.setDatas(activitiesCenterModel.getList());
        } else {
            // 加载更多
            if ((activitiesCenterModel != null)) {
                adapter.addDatas(activitiesCenterModel.getList());
            }
        }

        // An empty or null reply leaves currentPage unchanged, so the next load-more asks for the
        // same page again; for example, an empty page 3 keeps currentPage at 3.
        if (activitiesCenterModel != null && activitiesCenterModel.getList() != null && activitiesCenterModel.getList().size() > 0) {
            currentPage++;
        }

    }
}
