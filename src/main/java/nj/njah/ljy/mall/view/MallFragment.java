/*
 * Builds the mall screen from three independent presenter requests: banner, category types and
 * product list. initView registers this fragment with the presenter, wires the four type labels
 * and the list adapter, then starts all three requests; a pull-to-refresh starts the same three
 * again. The presenter answers through onMallBannerData, onMallTypeData and onMallViewData, and
 * each of these ignores a null or empty result, so the screen keeps what it showed before. Type
 * data is kept in mallTypeModel, so a tap on a type row can open MallTypeListActivity with that
 * type's id and name.
 */
package nj.njah.ljy.mall.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BasePresenterFragment;
import nj.njah.ljy.common.manager.BannerGlideImageLoader;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.mall.adapter.MallAdapter;
import nj.njah.ljy.mall.impl.MallView;
import nj.njah.ljy.mall.model.MallBannerModel;
import nj.njah.ljy.mall.model.MallModel;
import nj.njah.ljy.mall.model.MallTypeModel;
import nj.njah.ljy.mall.presenter.MallPresenter;

/**
 * 商城
 */
public class MallFragment extends BasePresenterFragment<MallPresenter> implements MallView {
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.mall_banner)
    Banner mallBanner;
    @Bind(R.id.type_tv1)
    TextView typeTv1;
    @Bind(R.id.type_tv2)
    TextView typeTv2;
    @Bind(R.id.type_tv3)
    TextView typeTv3;
    @Bind(R.id.type_tv4)
    TextView typeTv4;
    @Bind(R.id.mall_rv)
    RecyclerView mallRv;
    /**
     * Holds the product rows; onMallViewData replaces its data only when a non-empty list arrives.
     */
    MallAdapter adapter;
    /**
     * Keeps the four type labels in on-screen order, so index i here matches entry i of the type
     * list.
     */
    List<TextView> typeList;
    /**
     * Null until the first non-empty type result arrives; until then a tap on a type row sends no
     * id or name.
     */
    MallTypeModel mallTypeModel;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall;
    }

    @Override
    public MallPresenter setPresenter() {
        return new MallPresenter(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this fragment as the view before any request below is started.
        mPresenter.setMallView(this);
        titleTxt.setText("商城");
        mallRv.setFocusable(false);
        typeList = new ArrayList<>();
        typeList.clear();
        typeList.add(typeTv1);
        typeList.add(typeTv2);
        typeList.add(typeTv3);
        typeList.add(typeTv4);
        // Only pull-down refresh is used; there is no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getMallBanner(context);
                mPresenter.getOnMallTypeData(context);
                mPresenter.getMallListData(context);
                // The refresh indicator closes after a fixed 2000 ms whether or not the three
                // requests have answered.
                refreshlayout.finishRefresh(2000);
            }
        });
        adapter = new MallAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mallRv.setLayoutManager(linearLayoutManager);
        mallRv.setAdapter(adapter);
        // The first load uses the same three requests as a refresh.
        mPresenter.getMallBanner(context);
        mPresenter.getOnMallTypeData(context);
        mPresenter.getMallListData(context);
    }

    @Override
    public void onMallBannerData(final MallBannerModel model) {
        // A null or empty banner result leaves the current banner and its click listener
        // unchanged.
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            List<String> imageUrls = new ArrayList<>();
            imageUrls.clear();
            // Image URLs are added in list order, so banner position n shows entry n of
            // model.getList().
            for (int i = 0; i < model.getList().size(); i++) {
                imageUrls.add(model.getList().get(i).getGoodsImg());
            }
            // Starts autoplay with a 3000 ms interval, loading each image through
            // BannerGlideImageLoader.
            mallBanner.setImages(imageUrls).setImageLoader(new BannerGlideImageLoader()).setDelayTime(3000).start();
            mallBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", model.getList().get(position).getTitle());
                    map.put("htmlUrl", model.getList().get(position).getUrl());
                    // The four share keys are added only when the entry has a share URL; otherwise
                    // the web page opens with just title and htmlUrl.
                    if (!StringUtils.isEmpty(model.getList().get(position).getShareUrl())) {
                        map.put("shareTitle", model.getList().get(position).getShareTitle());
                        map.put("shareSonTitle", model.getList().get(position).getShareSonTitle());
                        map.put("shareUrl", model.getList().get(position).getShareUrl());
                        map.put("shareImg", model.getList().get(position).getShareImg());
                    }
                    UIManager.switcher(context, map, HtmlWebActivity.class);
                }
            });
        }
    }

    @Override
    public void onMallTypeData(MallTypeModel model) {
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            mallTypeModel = model;
            // Stops at whichever runs out first: four labels or the type entries. For example,
            // with six entries only the first four are shown.
            for (int i = 0; i < typeList.size() && i < model.getList().size(); i++) {
                if (!StringUtils.isEmpty(model.getList().get(i).getValuestr())) {
                    typeList.get(i).setText(model.getList().get(i).getValuestr());
                } else {
                    // The first empty name stops the loop. With names "A", "", "C", only typeTv1
                    // changes, and typeTv2 to typeTv4 keep their old text.
                    break;
                }
            }
        }
    }

    @Override
    public void onMallViewData(MallModel model) {
        if (model != null && model.getList() != null && model.getList().size() > 0) {
            // Replaces the adapter's whole data set, not appending to it.
            adapter.setDataList(model.getList());
        }
    }

    @OnClick({R.id.type_ll1, R.id.type_ll2, R.id.type_ll3, R.id.type_ll4})
    public void onViewClicked(View view) {
        // The map stays empty when the tapped row has no matching type entry, and the list screen
        // opens anyway.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.type_ll1:
                // Each case checks that the list has more entries than its index before reading
                // it. For example, with two entries a tap on type_ll3 fails size > 2, so nothing
                // is read.
                if (mallTypeModel != null && mallTypeModel.getList() != null && mallTypeModel.getList().size() > 0) {
                    if (!StringUtils.isEmpty(mallTypeModel.getList().get(0).getKeystr())) {
                        map.put("id", mallTypeModel.getList().get(0).getKeystr());
                        map.put("name", mallTypeModel.getList().get(0).getValuestr());
                    } else {
                        // An entry with an empty key is sent with an empty id and name rather than
                        // with its own name.
                        map.put("id", "");
                        map.put("name", "");
                    }
                }
                break;
            case R.id.type_ll2:
                // Same as type_ll1 for entry 1, which needs at least two entries.
                if (mallTypeModel != null && mallTypeModel.getList() != null && mallTypeModel.getList().size() > 1) {
                    if (!StringUtils.isEmpty(mallTypeModel.getList().get(1).getKeystr())) {
                        map.put("id", mallTypeModel.getList().get(1).getKeystr());
                        map.put("name", mallTypeModel.getList().get(1).getValuestr());
                    } else {
                        map.put("id", "");
                        map.put("name", "");
                    }
                }
                break;
            case R.id.type_ll3:
                if (mallTypeModel != null && mallTypeModel.getList() != null && mallTypeModel.getList().size() > 2) {
                    if (!StringUtils.isEmpty(mallTypeModel.getList().get(2).getKeystr())) {
                        map.put("id", mallTypeModel.getList().get(2).getKeystr());
                        map.put("name", mallTypeModel.getList().get(2).getValuestr());
                    } else {
                        map.put("id", "");
                        map.put("name", "");
                    }
                }
                break;
            case R.id.type_ll4:
                if (mallTypeModel != null && mallTypeModel.getList() != null && mallTypeModel.getList().size() > 3) {
                    if (!StringUtils.isEmpty(mallTypeModel.getList().get(3).getKeystr())) {
                        map.put("id", mallTypeModel.getList().get(3).getKeystr());
                        map.put("name", mallTypeModel.getList().get(3).getValuestr());
                    } else {
                        map.put("id", "");
                        map.put("name", "");
                    }
                }
                break;
            default:
                break;
        }
        // Always opens the type list, passing the map as extras; MallTypeListActivity reads "id"
        // and "name".
        UIManager.switcher(context, map, MallTypeListActivity.class);
    }
}
