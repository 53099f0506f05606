/*
 * Shows a map screen that locates the user and plots coal mines fetched from the server, one
 * marker per province group. onActivityCreated binds the views, forwards creation to the MapView,
 * then calls init, which configures the map and location client, starts location and requests the
 * mine list. paitMarker stores the response in listCoal, groups it by province into listMapGroup,
 * and draws each group as a bitmap marker titled with its group index. Tapping a marker maps that
 * title back to its group and fits the camera to the group's points. For a group with a single
 * mine it fetches that mine's goods and shows them in a dialog.
 */
package com.ralsarel.mall.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.trace.TraceListener;
import com.amap.apis.cluster.ClusterClickListener;
import com.amap.apis.cluster.ClusterItem;
import com.amap.apis.cluster.ClusterOverlay;
import com.amap.apis.cluster.ClusterRender;
import com.jaeger.library.StatusBarUtil;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanMallGoods;
import com.ralsarel.mall.bean.BeanMapCoal;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DialogUtils;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered on the map as the marker-click, camera-change and map-loaded listener; the trace and
 * info-window callbacks it implements are empty.
 */
public class MapGoodsActivity extends BaseActivity implements
        AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener,
        TraceListener, ClusterClickListener,
        ClusterRender, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    private AMap mAmap;
    @BindView(R.id.navi_view)
    MapView mMapView;
    /**
     * mClusterItems holds the items last passed to onClick.
     */
    ClusterOverlay mClusterOverlay;
    List<ClusterItem> mClusterItems;
    /**
     * Latest successful location fix, overwritten on every valid callback.
     */
    LatLng currentLng;

    private double[] lat = new double[]{30.614748315026, 30.6163306681352, 30.618912468123213, 30.6209471596087,
            30.6264543459484, 30.631044967157134, 30.635487668688896, 30.635067640185074, 30.62900471794957, 30.619057887084566};
    private double[] logt = new double[]{114.319076836109, 114.315565824508, 114.31475177407266, 114.31619077920917,
            114.32025432586671, 114.32299822568896, 114.32631745934486, 114.33379143476488, 114.34239327907562, 114.35617446899413};

    private int tracesize = 20;
    public AMapLocationClient mLocationClient = null;//定位发起端
    public AMapLocationClientOption mLocationOption = null;//定位参数
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();
    MyLocationStyle myLocationStyle;
    private int clusterRadius = 100;

    @Override
    protected int getLayouResId() {
        return R.layout.activity_location;
    }


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(this);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        mMapView.onCreate(savedInstanceState);
        myTitleBarLayout
                .setActivity(this)
                .setTile("地图找货")
                .setLeftText("", null);
        init();
    }

    /**
     * The style uses a transparent stroke and fill, so no accuracy circle is drawn around the
     * direction icon. The location listener is attached before getPosition starts the client. The
     * mine request is issued right after and does not wait for a fix.
     */
    private void init() {
        mAmap = mMapView.getMap();
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.direction));//设置定位标志图标
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.interval(5000);//设置定位间隔，单位为毫秒
        myLocationStyle.strokeWidth(0f); // 设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.TRANSPARENT);  // 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        mAmap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAmap.setOnMarkerClickListener(this);
        mAmap.setTrafficEnabled(false);// 关闭实时交通状况
        mAmap.getUiSettings().setCompassEnabled(false);
        mAmap.getUiSettings().setTiltGesturesEnabled(true);
        mAmap.getUiSettings().setZoomControlsEnabled(true);
        mAmap.getUiSettings().setMyLocationButtonEnabled(false);
        mAmap.setOnCameraChangeListener(this);
        mAmap.setOnMapLoadedListener(this);
        mLocationClient = new AMapLocationClient(getApplicationContext());//初始化定位
        mLocationClient.setLocationListener(mLocationListener);//设置定位回调监听
        mLocationOption = new AMapLocationClientOption();//设置定位参数
        mLocationOption.setInterval(5000);//设置定位间隔
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        getPosition();
        getlistUsingColliery();
    }

    /**
     * 地图开始定位
     */

    public void getPosition() {
        // Options must be applied before startLocation; with the 5000 ms interval the listener is
        // called repeatedly, not once.
        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        mLocationClient.startLocation();//启动定位
    }

    /**
     * Posts an empty JSON object as the request body. Work runs on the IO scheduler and results
     * are delivered on the main thread. The loading dialog opened in onStart is closed by onError
     * or onCompleted.
     */
    private void getlistUsingColliery() {
        ApiManager.doRequest("listUsingColliery", false, 1,
                new JSONObject().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<List<BeanMapCoal>>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(List<BeanMapCoal> result) {
                        // A null or empty result leaves listCoal and the existing markers
                        // unchanged.
                        if (result != null && result.size() > 0) {
                            listCoal = result;
                            paitMarker(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Groups mines by province, keyed on the province of each group's first element, by scanning
     * the existing groups for every mine. For provinces A, B, A the result is [[A1, A2], [B1]]:
     * two markers titled "0" and "1", each placed at the first mine of its group.
     */
    private void paitMarker(List<BeanMapCoal> list) {
        int size = list.size();
        // Only the group list is cleared here; markers already added to the map are not removed.
        listMapGroup.clear();
        for (int i = 0; i < size; i++) {
            BeanMapCoal bean = list.get(i);
            String city = bean.getProvince();
            if (i == 0) {
                List<BeanMapCoal> groupList = new ArrayList<>();
                groupList.add(bean);
                listMapGroup.add(groupList);
            } else {
                boolean canDiff = false;
                for (int j = 0; j < listMapGroup.size(); j++) {
                    // TextUtils.equals treats two null provinces as equal, so mines without a
                    // province share one group.
                    if (TextUtils.equals(listMapGroup.get(j).get(0).getProvince(), city)) {
                        listMapGroup.get(j).add(bean);
                        canDiff = true;
                    }
                }
                if (!canDiff) {
                    List<BeanMapCoal> groupList = new ArrayList<>();
                    groupList.add(bean);
                    listMapGroup.add(groupList);
                }
            }
        }

        //按省份分组添加地图的自定义点
        int count = listMapGroup.size();
        ToastUtil.show("总共有城市---" + count);
        for (int i = 0; i < count; i++) {
            List<BeanMapCoal> cityList = listMapGroup.get(i);
            // Inflated with a null root because the view is only rendered to a bitmap, never
            // attached.
            View view = View.inflate(getActivity(), R.layout.marker_view, null);
            TextView tvCity = view.findViewById(R.id.textView3);
            TextView tvCount = view.findViewById(R.id.textView5);
            tvCity.setText(cityList.get(0).getProvince());
            tvCount.setText("煤矿个数" + cityList.size());
            Bitmap bitmap = convertViewToBitmap(view);
            MarkerOptions markerOption = new MarkerOptions();
            // The title is the group index that onMarkerClick parses back, so it stays valid only
            // while listMapGroup keeps this order.
            markerOption.position(
                    new LatLng(listMapGroup.get(i).get(0).getLat(), listMapGroup.get(i).get(0).getLng()))
                    .title(i + "")
                    .alpha(0.7f)
                    .draggable(false).setFlat(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

            mAmap.addMarker(markerOption);
        }

    }

    //悬浮窗marker转换成图片
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // 点击marker时隐藏信息窗并移动视角
        if (null != marker) {
            marker.hideInfoWindow();
        }
        String title = marker.getTitle();
        if (!TextUtils.isEmpty(title)) {

            // Titles are set only by paitMarker as decimal group indices, which makes parseInt and
            // the list lookup line up.
            int index = Integer.parseInt(title);
            List<BeanMapCoal> listMapGroupBean = listMapGroup.get(index);
            onClick(marker, new ArrayList<>(listMapGroupBean));

        }


        mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(39.616024, 109.785752), 12, 0, 0)));
        return true;
    }

    /**
     * Animates the marker dropping from 100 px above its position with a bounce over 1500 ms.
     * Frames are reposted every 16 ms on the main-thread handler until the interpolated fraction
     * reaches 1.0.
     */
    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mAmap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        // Negative y moves the point up the screen; converting it back gives the start coordinate
        // of the drop.
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                // Linear blend between the start and target coordinates. At t = 0 the marker sits
                // at startLatLng; at t = 1 it is back at its original position.
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }


    /**
     * Ignores null results and any non-zero error code, so only valid fixes update currentLng.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                return;
            }

            if (amapLocation.getErrorCode() != 0) {

                return;
            }

            currentLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // isLocation is true only until the first valid fix, so the camera is moved to the
            // fixed coordinate at zoom 6 once. Later fixes every 5 s only update currentLng.
            if (isLocation) {
                mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(39.616024, 109.785752), 6, 0, 0)));
                isLocation = false;
            }

        }
    };
    boolean isLocation = true;

    @Override
    public void onTraceProcessing(int i, int i1, List<LatLng> list) {

    }

    @Override
    public void onFinished(int i, List<LatLng> list, int i1, int i2) {

    }

    @Override
    public void onRequestFailed(int i, String s) {

    }

    @Override
    public Drawable getDrawAble(int clusterNum) {
        DensityUtil.dp2px(getApplicationContext(), 100);
        return null;
    }

    /**
     * 绘制指定半径和颜色的实心圆
     */
    private Bitmap drawCircle(int radius, int color) {
        // For radius 20 this makes a 40×40 bitmap. A 360° sweep with useCenter true fills a disc
        // in the given color, and the bitmap's transparent corners stay empty.
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }

    LatLng mCenterLat;

    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        mClusterItems = clusterItems;
        mCenterLat = marker.getPosition();
        // 将所有点移入可视范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem clusterItem : clusterItems) {
            builder.include(clusterItem.getPosition());
        }
        LatLngBounds latLngBounds = builder.build();
        mAmap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
        if (clusterItems.size() == 1) {
            int position = -1;
            int size = listCoal.size();
            for (int i = 0; i < size; i++) {
                // Exact double comparison matches because the marker position was built from the
                // same getLat/getLng values. If several mines share the point, the last index
                // wins.
                if (listCoal.get(i).getLat() == mCenterLat.latitude && listCoal.get(i).getLng() == mCenterLat.longitude) {
                    position = i;
                }
            }
            if (position != -1) {
                getCoalGoods(listCoal.get(position).getId());
            }
        }
    }

    /**
     * listCoal holds the mines from the last non-empty response. listMapGroup holds the province
     * groups; each group is non-empty and its index equals its marker's title.
     */
    List<BeanMapCoal> listCoal;
    List<List<BeanMapCoal>> listMapGroup = new ArrayList<>();

    /**
     * 列出该煤矿下的所有商品
     */
    private void getCoalGoods(String coalId) {
        Map<String, String> map = new HashMap<>();

        map.put("collieryId", coalId);
        ApiManager.doRequest("listGoodsByColliery", false, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<List<BeanMallGoods>>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(List<BeanMallGoods> result) {
                        // The goods dialog appears only for a non-empty list; an empty result just
                        // closes the loading dialog.
                        if (result != null && result.size() > 0) {

                            DialogUtils.getInstance().showMapGoods(getActivity(), result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        float zoomNum = cameraPosition.zoom;
        if (zoomNum == 4) {
            LatLng latLngCenter = cameraPosition.target;
        } else if (zoomNum != 6 && zoomNum != 8) {

        }

    }

    @Override
    public void onMapLoaded() {

    }
}
