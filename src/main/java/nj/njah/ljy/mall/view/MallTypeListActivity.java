/*
 * Shows the products of one mall category in a two-column grid. initView reads the category id and
 * title name from the launching intent, sets up the title bar and grid, then asks the presenter
 * for that category's items. The same request runs again on pull-down refresh. onMallTypeData
 * swaps between the grid, when items arrive, and the no-data layout, when the result is null or
 * empty.
 */
package nj.njah.ljy.mall.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.home.model.HomeMallModel;
import nj.njah.ljy.mall.adapter.MallTypeAdapter;
import nj.njah.ljy.mall.impl.MallTypeListView;
import nj.njah.ljy.mall.presenter.MallTypeListPresenter;

public class MallTypeListActivity extends BasePresenterActivity<MallTypeListPresenter> implements MallTypeListView {
    @Bind(R.id.mall_rv)
    RecyclerView mallRv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.no_data_ll)
    LinearLayout noDataLl;
    /**
     * These defaults apply only when the activity has no intent; otherwise both values come from
     * the extras MallFragment puts in its map.
     */
    String id = "", name = "商城";
    MallTypeAdapter adapter;

    @Override
    public MallTypeListPresenter setPresenter() {
        return new MallTypeListPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall_type_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity as the view before the first request is made.
        mPresenter.setMallTypeListView(this);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            name = intent.getStringExtra("name");
        }
        titleManager.setTitleTxt(name);
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh asks again for the same category id; finishRefresh closes the indicator
                // after 2000 ms regardless of the answer.
                mPresenter.getMallTypeData(context, id);
                refreshlayout.finishRefresh(2000);
            }
        });
        adapter = new MallTypeAdapter(context);
        // Two columns, so items fill row by row, two per row.
        GridLayoutManager mallManager = new GridLayoutManager(context, 2);
        mallManager.setAutoMeasureEnabled(true);
        mallManager.setOrientation(GridLayoutManager.VERTICAL); //设置列表的布局方向
        mallRv.setLayoutManager(mallManager);// 规划列表中的item的摆放布局
        mallRv.setAdapter(adapter);
        mPresenter.getMallTypeData(context, id);
    }

    @Override
    public void onMallTypeData(HomeMallModel model) {
        // A non-empty result hides the no-data layout, shows the refresh layout and replaces all
        // adapter data.
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            noDataLl.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            adapter.setDataList(model.getList());
        } else {
            // A null or empty result hides the refresh layout, which holds the grid, and shows
            // only the no-data layout.
            noDataLl.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }
}
