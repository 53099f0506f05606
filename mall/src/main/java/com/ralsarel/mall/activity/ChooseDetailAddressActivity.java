/*
 * Lets the user pick a street address on a map and returns the chosen AddressPoint to the caller.
 * On creation it sets up the views and the map, attaches the list adapter to listPoi, and starts
 * continuous high-accuracy location. The first good fix centres the map and fills the city label.
 * Every move to a point reverse-geocodes it, and the result refills listPoi with the point
 * followed by its nearby POIs. The user ticks one row and confirms. A keyword-search fragment
 * talks to this activity through EventBus events: it asks for POI searches in the current city,
 * asks to be hidden, or reports a chosen POI, which moves the map there.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.adapter.AddressSearchResultAdapter;
import com.ralsarel.mall.bean.AddressPoint;
import com.ralsarel.mall.view.KeywordsSearchFrg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseDetailAddressActivity extends BaseActivity implements
        AMapLocationListener,
        View.OnClickListener,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener
{
    /**
     * Used both as the page size of each keyword query and as the threshold that tells the search
     * box a page was the last.
     */
    private static final int            POI_PAGE_SIZE = 12;
    /**
     * Category names joined by '|' are passed as the type filter of every keyword POI query.
     */
    private static final String         POI_SEARCH_TYPE =   "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务"
                                + "|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务"
                                + "|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";

    private GeocodeSearch               geocoderSearch;
    private PoiSearch                   mPoiSearch;
    private PoiSearch.Query             mPoiQuery;

    private AMapLocationClientOption    mLocationOption;
    private AMapLocationClient          mlocationClient;
    private AMap                        aMap;
    /**
     * Created on the first reverse geocode with a 5000 radius, then reused with only its point
     * replaced.
     */
    private RegeocodeQuery              mRegeocodequery;
    private AMapLocation                mAMapLocation;
    private KeywordsSearchFrg           keywordsSearchFrg;
    private AddressSearchResultAdapter  mAddressSearchResultAdapter;

    private TextView                    tvCityName;
    private MapView                     mMapView;
    private TextView                    tvLocate;
    private ListView                    lvSearchResult;
    private RelativeLayout              rlTitleBar;
    private RelativeLayout              rlOperateBar;
    //AdapterView的数据源
    private ArrayList<AddressPoint>     listPoi         = new ArrayList<>();
    /**
     * Only the first successful fix moves the camera; later fixes every 5 seconds just update
     * mAMapLocation, so the map stays where the user panned it.
     */
    private boolean                     isFirstLocate   =   true;

    /**
     * Result code sent with the chosen address in confirmAddressDetail.
     */
    public static int  RESULT_CODE=230;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        initView(savedInstanceState);
        initData();
        // Location starts last because the listener uses aMap and tvCityName, which initView sets
        // up.
        startLocating();
    }

    private void initView(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        tvLocate = findViewById(R.id.tv_locate);
        lvSearchResult = findViewById(R.id.lv_search_result);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        rlOperateBar = findViewById(R.id.rl_operate_bar);
        tvCityName = findViewById(R.id.tv_city_name);


        lvSearchResult.setOnItemClickListener((parent, view, position, id) -> {
            if (listPoi != null) {
                // Single selection: the first checked entry is unticked before the tapped one is
                // ticked.
                for (AddressPoint tempPoi : listPoi) {
                    if (tempPoi.isChecked) {
                        tempPoi.isChecked = false;
                        break;
                    }
                }
                // ListView positions count header views, so the header count is subtracted; with
                // one header, tapping position 1 selects listPoi[0].
                listPoi.get(position - lvSearchResult.getHeaderViewsCount()).isChecked = true;
                mAddressSearchResultAdapter.notifyDataSetChanged();
            }
        });
        tvLocate.setOnClickListener(ChooseDetailAddressActivity.this);
        findViewById(R.id.iv_back).setOnClickListener(ChooseDetailAddressActivity.this);
        findViewById(R.id.tv_confirm).setOnClickListener(ChooseDetailAddressActivity.this);
        tvCityName.setOnClickListener(ChooseDetailAddressActivity.this);
        findViewById(R.id.rl_search_bar).setOnClickListener(ChooseDetailAddressActivity.this);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // initAMap comes after mMapView.onCreate, so getMap is called on a map view that has
        // already been created.
        initAMap();
    }

    private void initData() {
        mAddressSearchResultAdapter = new AddressSearchResultAdapter(listPoi, ChooseDetailAddressActivity.this);
        lvSearchResult.setAdapter(mAddressSearchResultAdapter);
    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        aMap = mMapView.getMap();
        UiSettings uiSetting = aMap.getUiSettings();
        // Zoom buttons, rotation and tilt are turned off, while pinch-zoom and panning remain.
        uiSetting.setZoomControlsEnabled(false);
        uiSetting.setZoomGesturesEnabled(true);
        uiSetting.setScrollGesturesEnabled(true);
        uiSetting.setRotateGesturesEnabled(false);
        uiSetting.setTiltGesturesEnabled(false);
        uiSetting.setLogoPosition(2);
        uiSetting.setMyLocationButtonEnabled(false);

        // Shows the device's own position layer; the map's built-in locate button is hidden, and
        // tv_locate recentres instead.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * 开始进行定位
     */
    private void startLocating() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置为连续定位
        mLocationOption.setOnceLocation(false);
        // With continuous mode on, a new fix is requested every 5000 ms until the client is
        // destroyed.
        mLocationOption.setInterval(5000);
        mlocationClient.setLocationOption(mLocationOption);
        // 每隔固定时间会发起一次定位请求
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // The location client is released first so no fix arrives after the map view has been
        // destroyed.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MapView must get the activity's resume, pause and save-state calls to keep its
        // rendering in step with the lifecycle.
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success; a failed fix is only logged, and the last good location
            // is kept.
            if (aMapLocation.getErrorCode() == 0) {
                mAMapLocation = aMapLocation;
                if (isFirstLocate){
                    isFirstLocate = false;
                    move2LocatedPoint();
                    tvCityName.setText(mAMapLocation.getCity());
                }
            } else {
                //定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 移动到当前定位地址
     */
    private void move2LocatedPoint() {
        // Before the first successful fix there is nothing to move to, so tapping locate does
        // nothing.
        if (mAMapLocation == null) return;
        move2SpecificPoint(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
    }

    private void move2SpecificPoint(LatLng latLng) {
        //聚焦在地图上
        CameraUpdate changeCamera12 = CameraUpdateFactory.newLatLngZoom(latLng, 12);
        aMap.moveCamera(changeCamera12);
        //获取该定位点的周边信息
        processGeocoderSearch(new LatLonPoint(latLng.latitude, latLng.longitude));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:{
                finish();
                break;
            }case R.id.tv_confirm:{
                confirmAddressDetail();
                break;
            }case R.id.tv_locate:{
                move2LocatedPoint();
                break;
            }case R.id.rl_search_bar:{
                showSearchBox();
                break;
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }
    private void processGeocoderSearch(LatLonPoint point) {
        // The geocoder is created once and keeps this activity as its listener.
        if (geocoderSearch == null){
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(ChooseDetailAddressActivity.this);
        }
        //搜索当前定位点的地址
        if (mRegeocodequery == null){
            mRegeocodequery = new RegeocodeQuery(point, 5000, GeocodeSearch.AMAP);
        }else {
            mRegeocodequery.setPoint(point);
        }
        // The lookup is asynchronous; the answer arrives in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(mRegeocodequery);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a successful lookup touches the list; failures leave the previous rows and
        // selection as they are.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null) {
                //更新ListView的数据
                listPoi.clear();
                RegeocodeAddress targetAddress = result.getRegeocodeAddress();
                List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
                if (poiItems != null && poiItems.size()>0){
                    // The queried point itself comes first, then one entry per POI; three POIs
                    // give four rows.
                    listPoi.add(new AddressPoint(result.getRegeocodeQuery().getPoint(), targetAddress));
                    for (PoiItem tempPoiItem : poiItems){
                        listPoi.add(new AddressPoint(tempPoiItem, targetAddress));
                    }
                }
                mAddressSearchResultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void showSearchBox() {
        // The operation bar is hidden while the search box is shown and restored whenever the box
        // is hidden again.
        rlOperateBar.setVisibility(View.GONE);
        //快速搜索框尚未创建时创建一个并显示，否则直接显示
        if (keywordsSearchFrg == null){
            keywordsSearchFrg = KeywordsSearchFrg.build();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_search_box, keywordsSearchFrg, "keywords_search_frg").commit();
        }else {
            getSupportFragmentManager().beginTransaction().show(keywordsSearchFrg).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search box first and leaves the screen only when the box is absent
        // or hidden.
        if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()){
            getSupportFragmentManager().beginTransaction().hide(keywordsSearchFrg).commit();
            rlOperateBar.setVisibility(View.VISIBLE);
        }else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeywordsSearchFrg.SearchPoiPopHideEvent event){
        rlOperateBar.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().hide(keywordsSearchFrg).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeywordsSearchFrg.PoiSearchEvent event){
        String cityName = tvCityName.getText().toString();
        // The search runs in the city shown in the label, so it is dropped while the label is
        // empty, before the first fix.
        if (TextUtils.isEmpty(cityName)) return;
        processKeywordsSearch(event.keyWords, cityName, event.pageNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeywordsSearchFrg.OnKeywordsResultChosenEvent event){
        rlOperateBar.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().hide(keywordsSearchFrg).commit();
        // Moving to the chosen POI also reverse-geocodes it, so the list refills around that
        // place.
        move2SpecificPoint(new LatLng(event.mPoiItem.getLatLonPoint().getLatitude(), event.mPoiItem.getLatLonPoint().getLongitude()));
    }

    /**
     * 关键字搜索
     * @param keywords 关键字
     * @param cityName 城市名
     * @param pageNum 页码
     */
    private void processKeywordsSearch(String keywords, String cityName, int pageNum){
        // A new query is built for each request, carrying the keywords, the category filter, the
        // city and the requested page.
        mPoiQuery = new PoiSearch.Query(keywords, POI_SEARCH_TYPE, cityName);
        mPoiQuery.setPageSize(POI_PAGE_SIZE);
        mPoiQuery.setPageNum(pageNum);
        // One PoiSearch instance is kept and only its query is swapped; results come back in
        // onPoiSearched.
        if (mPoiSearch == null){
            mPoiSearch = new PoiSearch(this, mPoiQuery);
            mPoiSearch.setOnPoiSearchListener(this);
        }else {//否则可以更换它的查询条件
            mPoiSearch.setQuery(mPoiQuery);
        }
        mPoiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if(rCode == AMapException.CODE_AMAP_SUCCESS) {//POI检索成功
            if (poiResult != null && poiResult.getPois() != null) {
                // Results are delivered only while the search box is visible. The flag marks the
                // last page: 12 results means more may follow, and 7 means this was the last page.
                if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()){
                    keywordsSearchFrg.updateSearchResult(poiResult.getPois(), poiResult.getPois().size() < POI_PAGE_SIZE);
                }
            }else {//无数据
                if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()){
                    // A successful search with no POI list clears the search box's results and
                    // reports that no more pages follow.
                    keywordsSearchFrg.updateSearchResult(null, false);
                }
            }
        } else if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()) {
            // A failed search ends the pull that asked for it and leaves the list as it is.
            keywordsSearchFrg.updateSearchResult(null, false);
        }
    }

    private void confirmAddressDetail() {
        if (listPoi == null) return;
        // Only the first ticked entry is returned, under the "addressPoint" extra.
        for (AddressPoint tempPoi : listPoi){
            if (tempPoi.isChecked){
                Intent intent = new Intent();
                intent.putExtra("addressPoint", tempPoi);
                setResult(RESULT_CODE,intent);
                break;
            }
        }
        // The screen finishes even when nothing is ticked, and then no result is set.
        finish();
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_choose_detail_address;
    }

}
