/*
 * Shows the welfare screen: a pull-to-refresh layout holding a gallery-style list of activities
 * plus image shortcuts to the mall, web pages and the activity centre. initView links the
 * presenter back to this fragment, sets up the list and asks for activity data. The presenter
 * answers through onGetDataLoading, onNetLoadingFail and onGetActivitiesData, which switch the
 * refresh layout's visibility, drive the inherited loadingManager and fill the adapter. Every tap
 * is routed to onClick by the companion ViewBinder.
 */
package nj.njah.ljy.mall.view;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BasePresenterFragment;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.find.model.FindModel;
import nj.njah.ljy.find.view.ActivitiesCenterActivity;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.mall.adapter.WelfareAdapter;
import nj.njah.ljy.mall.impl.WelfareView;
import nj.njah.ljy.mall.presenter.WelfarePresenter;
import nj.njah.ljy.widget.layoutmanager.GalleryLayoutManager;
import nj.njah.ljy.widget.layoutmanager.ScaleTransformer;

/**
 * Acts as the WelfareView the presenter reports to once setWelfareView has been called.
 */
public class WelfareFragment extends BasePresenterFragment<WelfarePresenter> implements WelfareView {

    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.mall_refresh)
    SmartRefreshLayout mallRefresh;
    @Bind(R.id.welfare_rcv)
    RecyclerView welfareRcv;
    @Bind(R.id.xinrenzhuanxiang_img)
    ImageView xinrenzhuanxiangImg;
    @Bind(R.id.yaoqinghaoyou_img)
    ImageView yaoqinghaoyouImg;
    @Bind(R.id.stuff_mall_img)
    ImageView stuffMallImg;
    @Bind(R.id.welfare_ll)
    LinearLayout welfareLl;

    /**
     * Created in initView, so onGetActivitiesData depends on initView having run first.
     */
    private WelfareAdapter welfareAdapter;

    @Override
    protected boolean enableLoading() {
        // Opts in to the base fragment's loading support; the loadingManager used below is
        // inherited, not declared here.
        return true;
    }

    @Override
    protected WelfarePresenter setPresenter() {
        // The presenter only gets its view link later, in initView through setWelfareView.
        return new WelfarePresenter(context);
    }

    @Override
    protected int getLayoutRes() {
        // Every id bound by the ViewBinder must exist in this layout, otherwise binding fails.
        return R.layout.fragment_mall;
    }

    @Override
    protected void initView() {
        super.initView();

        // Must come before the first getActListData call, or the presenter's callbacks would have
        // no view to reach.
        mPresenter.setWelfareView(this);

        titleTxt.setText("福利");
        // Only pull-down refresh is used; the list has no paging.
        mallRefresh.setEnableLoadMore(false);
        mallRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getActListData(context);
                // Closes the refresh indicator after a 2000 ms delay whether or not the request
                // has returned by then.
                refreshlayout.finishRefresh(2000);
            }
        });

        // Lays the recycler out as a gallery, with ScaleTransformer applied to its items.
        GalleryLayoutManager lm = new GalleryLayoutManager(0);
        lm.attach(welfareRcv, 0);
        lm.setItemTransformer(new ScaleTransformer());

        welfareAdapter = new WelfareAdapter(context);
        welfareRcv.setAdapter(welfareAdapter);

        // Sets up the loading view before the first fetch so that the fetch's result can update
        // it.
        mPresenter.initLoadingView();
        mPresenter.getActListData(context);

        welfareRcv.setFocusable(false);
    }

    @Override
    public void onGetDataLoading(boolean isSuccess) {
        // A success shows the content and tells the loading manager; a failure only hides the
        // content and leaves the loading manager as it was.
        if (isSuccess) {
            mallRefresh.setVisibility(View.VISIBLE);
            loadingManager.networkSuccess();
        } else {
            mallRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetLoadingFail() {
        // The retry action asks for the INTERNET permission again and refetches only when a user
        // is logged in; when logged out, the retry does nothing beyond the permission request.
        loadingManager.networkFail(new AppLoadingManager.IOnClickListener() {
            @Override
            public void onConfirm() {
                setNetRxPermissions();
                if (BaseApplication.getInstance().isLogin()) {
                    mPresenter.getActListData(context);
                }
            }
        });
    }

    @Override
    public void onGetActivitiesData(FindModel model) {
        // A null model, a missing list or an empty list leaves the adapter's previous items on
        // screen, so a refresh that returns nothing keeps the old activities.
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            welfareAdapter.setDataList(model.getList());
            welfareAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("CheckResult")
    private void setNetRxPermissions() {
        try {
            RxPermissions rxPermissions = new RxPermissions(context);
            rxPermissions.requestEach("android.permission.INTERNET").subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted) {
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        //拒绝
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner and the stuff-mall image both open MallActivity; the two web entries pass a title
     * and htmlUrl map to HtmlWebActivity through UIManager.switcher.
     */
    @OnClick({R.id.banner, R.id.xinrenzhuanxiang_img, R.id.yaoqinghaoyou_img, R.id.stuff_mall_img, R.id.huodong_more_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.banner:
                UIManager.switcher(context,MallActivity.class);
                break;
            case R.id.xinrenzhuanxiang_img:
                // Keys title and htmlUrl are the two values handed to HtmlWebActivity; the invite
                // case below uses the same pair of keys.
                Map<String, Object> newcomerParams = new HashMap<>();
                newcomerParams.put("title", "新人专享");
                newcomerParams.put("htmlUrl", UrlConfig.NEWCOMER_EXCLUSIVE);
                UIManager.switcher(context, newcomerParams, HtmlWebActivity.class);
                break;
            case R.id.yaoqinghaoyou_img:
                Map<String, Object> inviteParams = new HashMap<>();
                inviteParams.put("title", "邀请好友");
                inviteParams.put("htmlUrl", UrlConfig.INVITE_FRIEND);
                UIManager.switcher(context, inviteParams, HtmlWebActivity.class);
                break;
            case R.id.stuff_mall_img:
                UIManager.switcher(context,MallActivity.class);
                break;
            case R.id.huodong_more_ll:
                UIManager.switcher(context,ActivitiesCenterActivity.class);
                break;
        }
    }


}
