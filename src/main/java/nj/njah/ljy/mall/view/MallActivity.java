/*
 * Shows the mall home screen: a banner carousel, four category entries and a product list. Three
 * presenter requests fill it, sent once at startup and again on each pull-to-refresh. Results come
 * back through the MallView callbacks for banner, types and list. Each callback ignores a null or
 * empty list, so the previous content stays on screen. The category data is kept so that a later
 * tap on a category row can pass that category's key and label to MallTypeListActivity, and a
 * banner tap opens HtmlWebActivity for the tapped item.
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
import nj.njah.ljy.common.base.BasePresenterActivity;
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
 * @description: 商城首页
 */

public class MallActivity extends BasePresenterActivity<MallPresenter> implements MallView {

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
     * The four category labels in display order. Index i shows entry i of the category list, the
     * same index onViewClicked reads for row i+1.
     */
    List<TextView> typeList;
    /**
     * Last non-empty category data received. It stays null until the first one arrives, and taps
     * made before then send an empty map.
     */
    MallTypeModel mallTypeModel;
    MallAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mall;
    }

    @Override
    public MallPresenter setPresenter() {
        return new MallPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The view is registered with the presenter before the requests at the end of this method
        // are sent.
        mPresenter.setMallView(this);
        titleManager.setTitleTxt("商城");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        typeList = new ArrayList<>();
        typeList.clear();
        // The order of these adds ties type_tv1..4 to category indices 0..3. Reordering them would
        // show labels on rows whose taps read a different entry.
        typeList.add(typeTv1);
        typeList.add(typeTv2);
        typeList.add(typeTv3);
        typeList.add(typeTv4);
        // Only pull-down refresh is used. No paging load-more happens on this list.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getMallBanner(context);
                mPresenter.getOnMallTypeData(context);
                mPresenter.getMallListData(context);
                // Ends the refresh animation after a fixed 2000 ms delay, whether or not the three
                // requests have answered by then.
                refreshlayout.finishRefresh(2000);
            }
        });
        adapter = new MallAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mallRv.setLayoutManager(linearLayoutManager);
        mallRv.setAdapter(adapter);
        // Initial load, the same three requests as a refresh.
        mPresenter.getMallBanner(context);
        mPresenter.getOnMallTypeData(context);
        mPresenter.getMallListData(context);
    }

    /**
     * Image URLs are collected in model order, so banner position i maps to getList().get(i) in
     * the click listener below. Slides advance every 3000 ms.
     */
    @Override
    public void onMallBannerData(final MallBannerModel model) {
        if (model == null || model.getList() == null || model.getList().size() <= 0) {
            return;
        }
        List<String> imageUrls = new ArrayList<>();
        imageUrls.clear();
        for (int i = 0; i < model.getList().size(); i++) {
            imageUrls.add(model.getList().get(i).getGoodsImg());
        }
        mallBanner.setImages(imageUrls)
                .setImageLoader(new BannerGlideImageLoader())
                .setDelayTime(3000)
                .start();
        // The listener captures this call's model. A tap is therefore looked up in the data from
        // the latest banner result that got past the empty check.
        mallBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", model.getList().get(position).getTitle());
                map.put("htmlUrl", model.getList().get(position).getUrl());
                // The four share entries are added only when the share URL is non-empty. Otherwise
                // the web screen gets just title and htmlUrl.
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

    @Override
    public void onMallTypeData(MallTypeModel model) {
        if (model == null || model.getList() == null || model.getList().size() <= 0) {
            return;
        }
        // Stored before the labels are set, so taps use the full list even when the loop below
        // stops early.
        mallTypeModel = model;
        // Bounded by both sizes. With 2 categories only the first 2 labels change, and with 6
        // categories only 4 are shown.
        for (int i = 0; i < typeList.size() && i < model.getList().size(); i++) {
            // Stops at the first empty label. For values "A", "", "C" only the first label is set,
            // and labels 2 to 4 keep their previous text.
            if (StringUtils.isEmpty(model.getList().get(i).getValuestr())) {
                break;
            } else {
                typeList.get(i).setText(model.getList().get(i).getValuestr());
            }
        }
    }

    @Override
    public void onMallViewData(MallModel model) {
        // An empty result leaves the adapter's current list unchanged instead of clearing it.
        if (model == null || model.getList() == null || model.getList().size() <= 0) {
            return;
        }
        adapter.setDataList(model.getList());
    }

    /**
     * Row n reads category entry n-1 only if the list has more than n-1 entries. An entry with an
     * empty key sends id and name as empty strings. When the model is missing or too short, the
     * map stays empty. For example, tapping row 3 when there are 2 entries sends an empty map.
     */
    @OnClick({R.id.type_ll1, R.id.type_ll2, R.id.type_ll3, R.id.type_ll4})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.type_ll1:
                if (mallTypeModel != null && mallTypeModel.getList() != null && mallTypeModel.getList().size() > 0) {
                    if (StringUtils.isEmpty(mallTypeModel.getList().get(0).getKeystr())) {
                        map.put("id", "");
                        map.put("name", "");
                    } else {
                        map.put("id", mallTypeModel.getList().get(0).getKeystr());
                        map.put("name", mallTypeModel.getList().get(0).getValuestr());
                    }
                }
                break;
            case R.id.type_ll2:
                if (mallTypeModel != null && mallTypeModel.getList() != null && mallTypeModel.getList().size() > 1) {
                    if (StringUtils.isEmpty(mallTypeModel.getList().get(1).getKeystr())) {
                        map.put("id", "");
                        map.put("name", "");
                    } else {
                        map.put("id", mallTypeModel.getList().get(1).getKeystr());
                        map.put("name", mallTypeModel.getList().get(1).getValuestr());
                    }
                }
                break;
            case R.id.type_ll3:
                if (mallTypeModel != null && mallTypeModel.getList() != null && mallTypeModel.getList().size() > 2) {
                    if (StringUtils.isEmpty(mallTypeModel.getList().get(2).getKeystr())) {
                        map.put("id", "");
                        map.put("name", "");
                    } else {
                        map.put("id", mallTypeModel.getList().get(2).getKeystr());
                        map.put("name", mallTypeModel.getList().get(2).getValuestr());
                    }
                }
                break;
            case R.id.type_ll4:
                if (mallTypeModel != null && mallTypeModel.getList() != null && mallTypeModel.getList().size() > 3) {
                    if (StringUtils.isEmpty(mallTypeModel.getList().get(3).getKeystr())) {
                        map.put("id", "");
                        map.put("name", "");
                    } else {
                        map.put("id", mallTypeModel.getList().get(3).getKeystr());
                        map.put("name", mallTypeModel.getList().get(3).getValuestr());
                    }
                }
                break;
        }
        // Reached for every row, so MallTypeListActivity opens even when the map has no id or
        // name.
        UIManager.switcher(context, map, MallTypeListActivity.class);
    }
}
