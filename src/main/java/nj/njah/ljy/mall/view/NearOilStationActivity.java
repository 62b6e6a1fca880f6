/*
 * Lists fuel stations around the device. initView shows a loading view and starts a one-shot
 * location fix; the fix listener writes the street into addressTv, keeps the point in latLonPoint
 * and starts an asynchronous POI search around it. onPoiSearched turns the first page of results
 * into NearOilStationModel rows and hands them to the adapter. The update button and the failure
 * view's retry both restart this chain from a new fix, and onDestroy releases the location client.
 */
package nj.njah.ljy.mall.view;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.mall.adapter.NearOilStationAdapter;
import nj.njah.ljy.mall.model.NearOilStationModel;

public class NearOilStationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.lv)
    ListView lv;

    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    /**
     * Only the first results page is ever requested, so this holds at most the 20 items a page
     * allows.
     */
    private List<PoiItem> poiItems;// poi数据

    NearOilStationAdapter adapter;
    List<NearOilStationModel> list;
    /**
     * Reset to 0 by each doSearchQuery and never advanced, so every search asks for page 0.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    LatLonPoint latLonPoint;
    private LatLonPoint searchLp;// 中心点

    /**
     * With once-location mode this runs once per startLocation call. latLonPoint keeps the device
     * point, which every result row uses as its origin. A failed fix shows the failure view.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // An error code of 0 means the fix succeeded; in any other case latLonPoint keeps its
            // previous value and no search starts.
            if (amapLocation.getErrorCode() != 0) {
                appLoadingManager.networkFail(retry);
                return;
            }
            // This street text is also copied into every result row as the origin address.
            addressTv.setText(amapLocation.getStreet() + amapLocation.getStreetNum());
            latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            doSearchQuery(latLonPoint);
        }
    };

    /**
     * The failure view's retry locates and searches again.
     */
    private AppLoadingManager.IOnClickListener retry = new AppLoadingManager.IOnClickListener() {
        @Override
        public void onConfirm() {
            getLocationMap();
        }
    };

    @Override
    protected boolean enableLoading() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_oil_station_list;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("附近油站");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);
        list = new ArrayList<>();
        adapter = new NearOilStationAdapter(this);
        lv.setAdapter(adapter);
        // The loading view stays until a search returns code 1000, or a fix or search fails.
        appLoadingManager.initLoadingView();
        getLocationMap();
    }

    //定位
    private void getLocationMap() {
        // A new client is created on each call, after the previous one is released, so the update
        // button starts a new one-shot location.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationCacheEnable(false);//设置是否开启缓存
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(LatLonPoint searchLp) {
        // Each call replaces query and poiSearch, so a result from an earlier search no longer
        // equals query and is ignored in onPoiSearched.
        this.searchLp = searchLp;
        currentPage = 0;
        query = new PoiSearch.Query("", "010101|010102", "");//加油站POI类型
        query.setPageSize(20);// 设置每页最多返回多少条poiItem
        query.setPageNum(currentPage);// 设置查第一页
        if (searchLp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Searches within 5000 m of the given point.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLp, 5000, true));//设置周边搜索的中心点以及半径
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @OnClick(R.id.update_btn)
    public void onViewClicked() {
        // Presses that Utils.isFastClick reports as too quick do nothing, so rapid taps don't
        // start overlapping location requests.
        if (!Utils.isFastClick()) {
            getLocationMap();
        }
    }

    /**
     * POI查询结果返回
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any other code shows the failure view and leaves the list as it was.
        if (rCode == 1000) {
            // The code treats 1000 as success; the loading view is dismissed even if the result
            // later turns out to be empty or stale.
            appLoadingManager.networkSuccess();
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result is used only when its query equals the current one, so an older search
                // finishing late can't overwrite newer rows.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    list.clear();
                    for (int i = 0; i < poiItems.size(); i++) {
                        // Each row combines the POI's title, snippet, distance, parking type,
                        // location and type code with the current address text and the device
                        // coordinates as the origin.
                        list.add(new NearOilStationModel(poiItems.get(i).getTitle(), poiItems.get(i).getSnippet(), poiItems.get(i).getDistance(), poiItems.get(i).getParkingType(), addressTv.getText().toString(), latLonPoint.getLatitude(), latLonPoint.getLongitude(), poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude(), poiItems.get(i).getTypeCode()));
                    }
                    adapter.setDatas(list);
                }
            }
        } else {
            appLoadingManager.networkFail(retry);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        // The client may be null only if getLocationMap never ran; it is released before the base
        // class finishes destroying the activity.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
