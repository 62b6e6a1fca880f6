/*
 * Lists the user's oil cards and handles adding and deleting them. initView sets up the title bar,
 * pull-to-refresh, a footer that opens the add-card screen, and the adapter, then requests the
 * list; results return through onGetOilData, and onDeleteOilCard refetches after a deletion. A
 * BusAddOil event handled on the main thread also refetches.
 */
package nj.njah.ljy.mine.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterActivity;
import nj.njah.ljy.common.eventbus.BusAddOil;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mine.adapter.OilManagerAdapter;
import nj.njah.ljy.mine.impl.OilManagerView;
import nj.njah.ljy.mine.model.MineModel;
import nj.njah.ljy.mine.presenter.OilManagerPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OilManagerActivity extends BasePresenterActivity<OilManagerPresenter> implements OilManagerView {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    OilManagerAdapter adapter;
    private View footerView;
    /**
     * Last response that held cards; deleteOilCard looks up card ids by position in it.
     */
    MineModel model;
    /**
     * Set to 1 after a response with cards and to 0 after one without.
     */
    private int oilFlag = 0;

    @Override
    public OilManagerPresenter setPresenter() {
        return new OilManagerPresenter(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_oil_list;
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BusAddOil busAddOil) {
        mPresenter.getOilManagerListData(context);
    }


    @Override
    protected void initView() {
        super.initView();
        mPresenter.setOilManagerView(this);
        titleManager.setTitleTxt("油卡管理");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        refresh.setEnableLoadMore(false); //是否启用上拉加载功能
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getOilManagerListData(context);
                // The spinner closes on the fixed 2000 ms timer, not when the response arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        footerView = LayoutInflater.from(context).inflate(R.layout.activity_oil_list_bottom, null);
        // Added before setAdapter, since older platform ListViews accept footers only before an
        // adapter is set.
        lv.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes to login and this screen is finished, so Back from login
                // does not return here.
                if (!BaseApplication.getInstance().isLogin()) {
                    UIManager.switcher(context, LoginActivity.class);
                    finish();
                } else {
                    UIManager.switcher(context, AddOilCardActivity.class);
                }

            }
        });
        adapter = new OilManagerAdapter(context);
        lv.setAdapter(adapter);
        mPresenter.getOilManagerListData(context);
    }

    @Override
    public void onGetOilData(MineModel model) {
        //判断是否有数据
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            //有数据
            oilFlag = 1;
            this.model = model;
        } else {
            //没有数据
            oilFlag = 0;
        }
        adapter.setDatas(model.getList());
    }


    @Override
    public void onDeleteOilCard() {
        ToastManager.showToast(context, "删除成功");
        mPresenter.getOilManagerListData(context);
    }

    //删除指定位置的油卡
    public void deleteOilCard(int pos) {
        // pos is a row index into the stored list; the card's id goes to the presenter, and
        // onDeleteOilCard then refetches.
        mPresenter.getDeleteOilCard(context, model.getList().get(pos).getId());
    }


}
