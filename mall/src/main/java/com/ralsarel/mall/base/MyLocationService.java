/*
 * Runs AMap location updates in a started service and reverse-geocodes a fix into an address.
 * onCreate starts trace monitoring, creates the location client and builds an 8-second,
 * high-accuracy option. Each onStartCommand applies that option and starts locating. Every valid
 * fix updates the static currentLng. While no address is known, each fix also sends a
 * reverse-geocode query, whose result is posted on EventBus as a MessageEvent: MESSAGESTATUS1 with
 * the address, or MESSAGESTATUS2 on failure. onDestroy unregisters and destroys the client and
 * stops the trace.
 */
package com.ralsarel.mall.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceStatusListener;
import com.ralsarel.mall.bean.BeanPointInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLocationService extends Service implements TraceStatusListener,GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "LocationService";

    public AMapLocationClient mLocationClient = null;//获取当前位置信息对象
    public AMapLocationClientOption mLocationOption = null;//设置定位参数对象
    LBSTraceClient lbsTraceClient;
    Double longitude,latitude;
    /**
     * Static, so other classes can read the latest fix without binding. It is null until the first
     * successful fix and is not reset in onDestroy.
     */
    public static LatLng currentLng;//当前坐标
    private LatLng oldlatLng;//地图上面的老坐标
    private boolean isFirst =true;
    private String timestr ="";
    List<BeanPointInfo> listPointInfo =new ArrayList<>();

    GeocodeSearch geocoderSearch;
     String formatAddress="";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "start LocationService!");

        lbsTraceClient = LBSTraceClient.getInstance(getApplication());
        // Registers this service as the trace listener; its onTraceStatus callback is empty, so
        // trace results are not used.
        lbsTraceClient.startTrace(this);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);


        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位间隔和精度
        mLocationOption.setInterval(1000 * 8);//间隔8s
        // 开启传感器，使用Hight_Accuracy高精度模式
        mLocationOption.setSensorEnable(true);
        // The option is only built here. It is attached to the client in getPosition, so the
        // interval and mode take effect when a start command arrives.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "StartCommand LocationService!");
       // Every startService call re-applies the option and calls startLocation again.
       getPosition();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Unregistering before stopping removes the listener first. Nulling the field makes a
        // repeated teardown skip these calls.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        lbsTraceClient.stopTrace();
        super.onDestroy();
    }

    /*
    启动定位
     */
    public void getPosition() {
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();//启动定位

    }

    /*
    声明AMapLocationListener接口对象
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            //判断amapLocation是否为空
            if (amapLocation == null) {
                Log.i(TAG, "amapLocation is null!");
                return;
            } else {
                //判断amapLocation是否有错误
                if (amapLocation.getErrorCode() != 0) {
                    // A non-zero error code means no usable fix: it is dropped and currentLng
                    // keeps its previous value.
                    Log.i(TAG, "amapLocation has exception errorCode:" + amapLocation.getErrorCode());
                    return;
                } else {
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    // Whole seconds as text; integer division truncates, so 1700000000999 ms
                    // becomes "1700000000".
                    timestr = ""+System.currentTimeMillis() / 1000;

                    // LatLng takes latitude first, the reverse of the order in which the two
                    // values were read.
                    currentLng =new LatLng(latitude,longitude);
                    // formatAddress stays empty until a geocode succeeds. Every fix before that,
                    // one about every 8 s, starts another query and can post another MessageEvent;
                    // after a success no more queries or events follow.
                    if(TextUtils.isEmpty(formatAddress)){
                         setCurrentLocationDetails(latitude,longitude);
                    }
                }
            }

        }
    };

    /**
     * 通过坐标定位地址
     */
    private void setCurrentLocationDetails(double latitude, double longitude) {
        // A new GeocodeSearch is created per query, and the field keeps only the latest one.
        geocoderSearch = new GeocodeSearch(this.getApplicationContext());//定位对象
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Asks for the address within 25 metres of the point, with coordinates given in AMap's own
        // system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 25F, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        Constants.MessageEvent messageEvent=new Constants.MessageEvent();
        // Only CODE_AMAP_SUCCESS stores the address. Any other code posts MESSAGESTATUS2 with a
        // fixed failure text and leaves formatAddress empty, so the next fix retries.
        if(i==AMapException.CODE_AMAP_SUCCESS){
             formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            messageEvent.setFlag(Constants.MESSAGESTATUS1);
            messageEvent.setMessage(formatAddress);
        }else {
            messageEvent.setFlag(Constants.MESSAGESTATUS2);
            messageEvent.setMessage("定位失败");
        }
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onTraceStatus(List<TraceLocation> list, List<LatLng> list1, String s) {

    }
}
