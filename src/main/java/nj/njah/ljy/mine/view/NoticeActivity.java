/*
 * Shows the notice list. initView wires the presenter, title bar, pull-to-refresh and list
 * adapter, then asks the presenter for notices, which come back through onGetNoticeData. That
 * callback either switches to the empty-state layout or fills the adapter. The same fetch runs
 * again on each pull-to-refresh.
 */
package nj.njah.ljy.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.mine.adapter.NoticeListAdapter;
import nj.njah.ljy.mine.impl.NoticeView;
import nj.njah.ljy.mine.model.NoticeModel;
import nj.njah.ljy.mine.presenter.NoticePresenter;

public class NoticeActivity extends BasePresenterActivity<NoticePresenter> implements NoticeView {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    NoticeListAdapter adapter;

    @Override
    public NoticePresenter setPresenter() {
        return new NoticePresenter(this);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before any fetch so the presenter has this view to deliver onGetNoticeData
        // to.
        mPresenter.setNoticeView(this);
        titleManager.setTitleTxt("官方公告");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        refresh.setEnableLoadMore(false); //是否启用上拉加载功能
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after a fixed 2000 ms delay, not when the data arrives; the
                // refetch that follows replaces the list through onGetNoticeData.
                refreshlayout.finishRefresh(2000);
                mPresenter.getNoticeData(context);
            }
        });
        adapter = new NoticeListAdapter(NoticeActivity.this);
        lv.setAdapter(adapter);
        mPresenter.getNoticeData(context);
    }

    @Override
    public void onGetNoticeData(NoticeModel model) {
        // Zero items shows the empty-state layout and hides the refresh container; any items show
        // the list again and swap the adapter's contents.
        if (model.getList().size() <= 0) {
            //没有任何数据时，显示暂无数据
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            //有数据时
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            adapter.setDatas(model.getList());
        }
    }
}
