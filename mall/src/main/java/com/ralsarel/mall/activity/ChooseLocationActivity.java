/*
 * Shows a pickable list of addresses, built from cached saved addresses, the server's
 * saved-address list and points of interest found near the device's position. onActivityCreated
 * binds the views and seeds listAddress, the list the adapter reads. It then fetches saved
 * addresses when a token exists and starts the location client. Each successful location fix is
 * stored in the static lngitude/latitude fields and sent to two asynchronous reverse-geocode
 * queries. Their results reach onRegeocodeSearched, which appends POIs to listAddress and notifies
 * the adapter. onDestroy releases the location and trace clients.
 */
package com.ralsarel.mall.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceStatusListener;
import com.jaeger.library.StatusBarUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.AddressPoint;
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.fragment.LocationAdapter;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseLocationActivity extends BaseActivity implements TraceStatusListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;


    List<BeanAddress> addressList = new ArrayList<>();
    List<NearbyInfo> nearbyInfoList = new ArrayList<>();
    /**
     * Backing list of locationAdapter. The adapter is given this same instance, so every change
     * must be followed by notifyDataSetChanged, as onSuccess and onRegeocodeSearched do.
     */
    List<BeanAddress> listAddress = new ArrayList<>();

    LocationAdapter locationAdapter;
    int page = 1;
    int pageSize = 20;
    @BindView(R.id.txt_location)
    TextView txt_location;
    /**
     * Address text passed in by the caller; becomes null when the "INTENTTAG" extra is absent.
     */
    String address = "";

    @Override
    protected int getLayouResId() {
        return R.layout.activity_choose_location;
    }

    /**
     * Last successful fix, shared by every instance because it is static; null until the first fix
     * arrives.
     */
    public static Double lngitude;
    public static Double latitude;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private ArrayList<AddressPoint> listPoi = new ArrayList<>();

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("地址选择");
        address = getIntent().getStringExtra("INTENTTAG");
        // getStringExtra yields null when no "INTENTTAG" extra was sent, so the label then shows
        // the 定位失败 text instead.
        txt_location.setText(address == null ? "定位失败" : address);
        // Seeds the list from the app-wide cache so entries show before any request returns.
        if (App.listAddress != null && App.listAddress.size() > 0)
            listAddress.addAll(App.listAddress);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Receives references to listAddress and nearbyInfoList rather than snapshots, so later
        // additions show after a notify.
        locationAdapter = new LocationAdapter(getActivity(), listAddress, nearbyInfoList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // Context.getDrawable(int) exists only from API 21, so older devices keep the default
        // divider drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dividerItemDecoration.setDrawable(getDrawable(R.color.dd));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(locationAdapter);
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setHeaderHeight(140);
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });


        // Saved addresses are only requested when a token exists; empty companyId and info are
        // sent.
        if (!TextUtils.isEmpty(App.getToken()))
            getRecivAddress("", "");
        // Must come after the adapter is created, because geocode results call
        // locationAdapter.notifyDataSetChanged.
        initGaoDeMap();
    }


    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            // The listener is unregistered before stopping, so no late fix reaches an activity
            // being destroyed.
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // lbsTraceClient is assigned in initGaoDeMap, which onActivityCreated calls every time.
        lbsTraceClient.stopTrace();
        super.onDestroy();
    }

    LBSTraceClient lbsTraceClient;

    /**
     * Starts tracing with this activity as TraceStatusListener and creates the location client
     * with mLocationListener. It builds the options (10 000 ms interval, sensors on, high-accuracy
     * mode), then getPosition applies them and starts locating.
     */
    private void initGaoDeMap() {
        lbsTraceClient = LBSTraceClient.getInstance(getApplication());
        lbsTraceClient.startTrace(this);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setInterval(1000 * 10);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setSensorEnable(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        getPosition();
    }


    /**
     * The option must be set before startLocation for the interval and mode to apply; calling
     * again re-applies the same option object and restarts locating.
     */
    public void getPosition() {
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }


    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes with a non-zero error code are dropped, leaving the previous coordinates in
            // place.
            if (aMapLocation == null) return;
            if (aMapLocation.getErrorCode() != 0) return;
            lngitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            // Continuous locating stops only when both values are positive. For example, lat 31.2
            // with lng 121.5 stops it, while a negative longitude keeps a new fix arriving every
            // 10 s.
            if (latitude > 0 && lngitude > 0)
                mLocationClient.stopLocation();
            // Two reverse-geocode requests go out per fix, one with a 5000 radius and one with 25
            // below. Both answer through onRegeocodeSearched, and each appends its own POIs.
            processGeocoderSearch(new LatLonPoint(latitude, lngitude));

            setCurrentLocationDetails(latitude, lngitude);
        }
    };

    /**
     * Creates the searcher and query lazily, then reuses the query by moving its point. The
     * request runs asynchronously and reports to onRegeocodeSearched.
     */
    private void processGeocoderSearch(LatLonPoint latLonPoint) {
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        if (mRegeocodequery == null) {
            mRegeocodequery = new RegeocodeQuery(latLonPoint, 5000, GeocodeSearch.AMAP);
        } else {
            mRegeocodequery.setPoint(latLonPoint);
        }
        geocoderSearch.getFromLocationAsyn(mRegeocodequery);
    }

    /**
     * Observed on the main thread, so onSuccess can touch the adapter directly. Start, completion
     * and error callbacks do nothing.
     */
    private void getRecivAddress(String companyId, String info) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("info", info);
        ApiManager.doRequest("listAddress", true, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<ListData<BeanAddress>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(ListData<BeanAddress> listData) {
                        // A null or empty response keeps the current entries. A non-empty one
                        // replaces the whole list, including any POIs already appended by
                        // geocoding.
                        if (listData.getList() != null && listData.getList().size() > 0) {
                            listAddress.clear();
                            listAddress.addAll(listData.getList());
                            locationAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Required by TraceStatusListener; trace updates are not used.
     */
    @Override
    public void onTraceStatus(List<TraceLocation> list, List<LatLng> list1, String s) {

    }

    /**
     * Shared searcher; setCurrentLocationDetails overwrites it, so later processGeocoderSearch
     * calls reuse that instance.
     */
    GeocodeSearch geocoderSearch;

    /**
     * Builds a new searcher on the application context and issues a one-off query with a 25 radius
     * around the fix.
     */
    private void setCurrentLocationDetails(double lat, double lng) {
        geocoderSearch = new GeocodeSearch(getApplicationContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint point = new LatLonPoint(lat, lng);
        RegeocodeQuery query = new RegeocodeQuery(point, 25, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Forward geocoding is never requested here, so this callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Query reused by processGeocoderSearch across fixes.
     */
    private RegeocodeQuery mRegeocodequery;

    /**
     * i is the search status code. On success, each POI becomes a BeanAddress carrying getAdName
     * and its coordinates, appended to listAddress, and the adapter is notified once after the
     * loop. For example, 3 POIs add 3 rows.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        Constants.MessageEvent messageEvent = new Constants.MessageEvent();
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                listPoi.clear();
                regeocodeResult.getRegeocodeAddress();
                List<PoiItem> list = regeocodeResult.getRegeocodeAddress().getPois();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int j = 0; j < size; j++) {
                        BeanAddress address = new BeanAddress();
                        address.setAddress(list.get(j).getAdName());
                        address.setLat(list.get(j).getLatLonPoint().getLatitude());
                        address.setLng(list.get(j).getLatLonPoint().getLongitude());
                        listAddress.add(address);
                    }
                    locationAdapter.notifyDataSetChanged();
                }
            }
        } else {
            messageEvent.setFlag(Constants.MESSAGESTATUS2);
            messageEvent.setMessage("定位失败");
        }
    }

}
