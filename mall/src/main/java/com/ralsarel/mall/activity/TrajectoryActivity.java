/*
 * Draws a route from points passed in by the caller on an AMap map, and shows the device's own
 * location. onActivityCreated forwards the saved state to the MapView and runs init, then parses
 * the JSON list passed under the INTENTTAG extra into LatLng points and draws them as one blue
 * polyline. init sets up the location dot and map controls and starts a location client that
 * reports every 5000 ms. The first successful fix moves the camera there once, guarded by
 * isLocation. Marker clicks run a bounce animation, and the lifecycle overrides forward each event
 * to the MapView; onDestroy also destroys the location client.
 */
package com.ralsarel.mall.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.BeanTrajectory;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrajectoryActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, TraceListener {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    /**
     * The MapView must receive every lifecycle call (onCreate, onResume, onPause,
     * onSaveInstanceState, onDestroy); the overrides below forward each one.
     */
    @BindView(R.id.navi_view)
    MapView mMapView;//地图
    /**
     * Taken from mMapView in init; every drawing and camera call uses it, so init must run before
     * any of them.
     */
    private AMap mAmap;//地图实例
    LBSTraceClient lbsTraceClient;


    /**
     * Paired with logt by index, so lat[i] and logt[i] form one point and both arrays must keep
     * the same length; initStart reads only the first and last pairs.
     */
    private double[] lat = new double[]{30.614748315026, 30.6163306681352, 30.618912468123213, 30.6209471596087, 30.6264543459484, 30.631044967157134, 30.635487668688896,
            30.635067640185074,
            30.62900471794957,
            30.619057887084566};
    private double[] logt = new double[]{114.319076836109, 114.315565824508, 114.31475177407266, 114.31619077920917, 114.32025432586671, 114.32299822568896, 114.32631745934486,
            114.33379143476488,
            114.34239327907562,
            114.35617446899413};
    private int tracesize = 20;
    private PolylineOptions mPolyoptions1, mPolyoptions2;
    private Polyline mpolyline1, mpolyline2;
    private Marker mStartMarker, mEndMarker;
    /**
     * currentLng is replaced on each successful location fix; startLatLng and endLatLng are set by
     * initStart.
     */
    private LatLng startLatLng, endLatLng, currentLng;
    /**
     * Filled from trajectoryList in the order the JSON listed the points, so the drawn line
     * follows that order.
     */
    List<LatLng> latLngList = new ArrayList<>();
    String latTime = "";
    String currentTime = "";
    MyLocationStyle myLocationStyle;
    /**
     * Buffer of points for queryProcessed, which sends a copy and then trims the buffer down to
     * its last point.
     */
    List<TraceLocation> listTraceLocation = new ArrayList<>();
    String progress = "";
    List<BeanTrajectory> trajectoryList = new ArrayList<>();
    /**
     * Stays true until the first successful fix has centred the camera, so later fixes never move
     * the view.
     */
    boolean isLocation = true;


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {

        // The MapView must get its saved state before init calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);//白色字体
        myTitleBarLayout.setActivity(this).setTile("车辆轨迹").setLeftText("", null);
        // A null or empty extra skips parsing, leaving only the empty map and the location dot.
        progress = getIntent().getStringExtra("INTENTTAG");
        // init runs before the parse so that mAmap exists when the route polyline is added below.
        init();
        if (!TextUtils.isEmpty(progress)) {
            // The TypeToken keeps the generic element type for Gson; the null check below covers
            // JSON that parses to no list.
            trajectoryList = new Gson().fromJson(progress, new TypeToken<List<BeanTrajectory>>() {
            }.getType());
            if (trajectoryList != null && trajectoryList.size() > 0) {
                int size = trajectoryList.size();
                for (int i = 0; i < size; i++) {
                    // Each bean becomes one vertex, so three points give a line of two segments.
                    LatLng latLng = new LatLng(trajectoryList.get(i).getLat(), trajectoryList.get(i).getLng());
                    latLngList.add(latLng);
                }
                // 绘制轨迹点之间的连线
                mAmap.addPolyline(new PolylineOptions().addAll(latLngList).width(20).setDottedLine(false).geodesic(true)
                        .color(ContextCompat.getColor(this, R.color.main_blue)));
            }
        }
    }

    private void init() {
        // 初始化地图控制器对象
        mAmap = mMapView.getMap();
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.direction));// 设置小蓝点的图标
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(5000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        // With zero stroke width, a fully transparent stroke colour and this fill, the accuracy
        // circle around the location icon is not outlined.
        myLocationStyle.radiusFillColor(ContextCompat.getColor(this, R.color.transparent));// 设置圆形的填充颜色

        mAmap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAmap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位。
        mAmap.setOnMarkerClickListener(this);
        mAmap.setTrafficEnabled(false);//关闭实时交通状况
        mAmap.getUiSettings().setCompassEnabled(false);//设置指南针按钮是否显示
        mAmap.getUiSettings().setTiltGesturesEnabled(true);//设置地图是否可以倾斜
        mAmap.getUiSettings().setZoomControlsEnabled(false);//设置是否显示地图缩放按钮
        mAmap.getUiSettings().setMyLocationButtonEnabled(false);//设置是否显示定位按钮
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(14));//调整地图放大缩放级别
        lbsTraceClient = LBSTraceClient.getInstance(this);
        // The listener must be registered before getPosition calls startLocation, or early fixes
        // would not be delivered.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        // Matches the 5000 ms interval given to the location dot style above.
        mLocationOption.setInterval(5000);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mPolyoptions1 = new PolylineOptions();
        mPolyoptions1.width(20);
        mPolyoptions1.color(ContextCompat.getColor(this, R.color.color_green));
        // The empty green polyline is added now, and its handle is kept in mpolyline1.
        mpolyline1 = mAmap.addPolyline(mPolyoptions1);

        // Called last because getPosition applies mLocationOption, which must be fully configured
        // by this point.
        getPosition();
    }

    /**
     * Puts a draggable start marker on the first coordinate pair (30.614748315026,
     * 114.319076836109) and an end marker on the last pair (30.619057887084566,
     * 114.35617446899413), each showing its info window.
     */
    private void initStart() {
        startLatLng = new LatLng(lat[0], logt[0]);
        mStartMarker = mAmap.addMarker(new MarkerOptions()
                .draggable(true)
                .title("起点")
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_ship_03))));
        mStartMarker.setPosition(startLatLng);
        mStartMarker.showInfoWindow();
        // length - 1 is the last index; with 10 entries it is 9, and the same index is used in
        // both arrays.
        endLatLng = new LatLng(lat[(lat.length - 1)], logt[(logt.length - 1)]);
        mEndMarker = mAmap.addMarker(new MarkerOptions()
                .draggable(true)
                .title("终点")
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_unship_03))));
        mEndMarker.setPosition(endLatLng);
        mEndMarker.showInfoWindow();
    }

    /**
     * Sends the buffered points to the trace client with this activity as the TraceListener. If
     * listTraceLocation is empty, get(size - 1) throws IndexOutOfBoundsException.
     */
    private void queryProcessed() {
        // The copy is what gets sent, so the clear below cannot empty the list handed to the
        // query.
        ArrayList<TraceLocation> barr = new ArrayList(listTraceLocation);//拷贝一份轨迹点用于纠偏
        lbsTraceClient.queryProcessedTrace(101, barr, 1, this);
        // 只保留最后一个点，作为下一段轨迹的起点
        TraceLocation location = listTraceLocation.get(listTraceLocation.size() - 1);
        listTraceLocation.clear();
        listTraceLocation.add(location);
    }

    @Override
    public void onRequestFailed(int i, String s) {
    }

    @Override
    public void onTraceProcessing(int i, int i1, List<LatLng> list) {
    }

    @Override
    public void onFinished(int i, List<LatLng> list, int i1, int i2) {
    }


    /**
     * Needs mLocationClient and mLocationOption, which init creates; calling this earlier would
     * throw NullPointerException.
     */
    public void getPosition() {
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * @param start
     * @param traceIsOpen 是否运动
     */
    private void drawTwoPoint(LatLng start, LatLng end, boolean traceIsOpen) {
        if (traceIsOpen) {
            mAmap.addPolyline(new PolylineOptions()
                    .add(start, end)
                    .width(20)
                    .setDottedLine(false)// 线段是否虚线绘制。
                    .geodesic(true)// 是否测地线绘制。type=bool
                    .color(ContextCompat.getColor(this, R.color.color_green)));
        } else {
            mAmap.addPolyline(new PolylineOptions()
                    .add(start, end)
                    .width(20)
                    .setDottedLine(true)// 线段是否虚线绘制。
                    .geodesic(true)// 是否测地线绘制。type=bool
                    .color(ContextCompat.getColor(this, R.color.main_red)));
        }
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
        // The location client and timer fields are only torn down when they were created, hence
        // the null checks.
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }

    }

    Timer timer;
    TimerTask timerTask;

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // marker 对象被点击时回调的接口
        // 返回 true 则表示接口已响应事件，否则返回false
        jumpPoint(marker);
        return false;
    }

    /**
     * marker点击时跳动一下
     */
    public void jumpPoint(final Marker marker) {
        // The start time is captured once; each frame measures its elapsed time against it.
        final long start = SystemClock.uptimeMillis();
        final Handler handler = new Handler();
        Projection proj = mAmap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        // The marker is moved into screen pixels, raised 100 px (negative y is up), and turned
        // back into a LatLng, which becomes the high point the marker drops from.
        Point startPoint = proj.toScreenLocation(markerLatlng);
        startPoint.offset(0, -100);
        // This local variable shadows the startLatLng field, so the field is left untouched.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;
        // 使用插值器
        final Interpolator interpolator = new BounceInterpolator();
        // new Handler() is bound to the looper of the calling thread, so every frame runs on that
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 计算已经开始执行的时间
                long elapsed = SystemClock.uptimeMillis() - start;
                // 计算 t 值
                float t = Math.min(1f, interpolator.getInterpolation((float) elapsed / duration));
                // Mixes the two positions: t = 0 gives the raised point and t = 1 the real
                // position. For example, t = 0.5 is halfway between them. The bounce passes 1
                // once the duration is over, so t stops at 1 and the last frame is the real one.
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // 16ms 刷新一次界面
                if (t < 1.0) {
                    // A frame is re-posted every 16 ms until t reaches 1, which is about 94 frames
                    // over the 1500 ms (1500 / 16 ≈ 93.75).
                    handler.postDelayed(this, 16);
                }
            }
        });

    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_location;
    }
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // AMap reports success as error code 0; failed fixes are ignored and leave currentLng
            // unchanged.
            if (amapLocation == null) {
                return;
            }
            if (amapLocation.getErrorCode() == 0) {
                currentLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (isLocation) {
                    // The arguments are target, zoom, tilt and bearing, so the first fix replaces
                    // the zoom of 14 set in init with zoom 5, flat and facing north.
                    mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLng, 5, 0, 0)));
                    isLocation = false;
                }
            }
        }
    };

}
