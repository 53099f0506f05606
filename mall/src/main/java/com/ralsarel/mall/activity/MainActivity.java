/*
 * Builds the main screen: four tab fragments plus a nav bar, with the starting tab taken from
 * saved state or the launch intent. Once fine-location permission is granted, it starts AMap
 * location. Each good fix is saved in static fields and reverse-geocoded, and the result is posted
 * as an EventBus event that onMessageEvent routes to the fragments. It also loads the user's
 * address list into App.listAddress, registers a download-complete receiver, schedules a version
 * check, and starts the APK download when storage permission is granted. onDestroy releases the
 * location client, the receiver and the trace client.
 */
package com.ralsarel.mall.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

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
import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.BeanPointInfo;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.fragment.HomeFragment;
import com.ralsarel.mall.fragment.MallFrg;
import com.ralsarel.mall.fragment.MeFragment;
import com.ralsarel.mall.fragment.NavBarFrg;
import com.ralsarel.mall.fragment.OrderFragment;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DownloadManagerUtil;
import com.ralsarel.mall.util.DownloadReceiver;
import com.ralsarel.mall.util.PermissionUtil;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.util.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both listener interfaces are this activity itself: the trace callback is empty, and the geocode
 * listener receives the reverse-geocode results that setCurrentLocationDetails requests.
 */
public class MainActivity extends BaseActivity implements TraceStatusListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.navLayout)
    FrameLayout navLayout;
    /**
     * Tag for the location listener's log lines.
     */
    private static final String TAG = "LocationService";
    /**
     * These fragment references are assigned inside the fragment transaction in onActivityCreated.
     * onMessageEvent calls into them later.
     */
    HomeFragment homeFragment;
    MeFragment meFragment;
    OrderFragment orderFragment;
    NavBarFrg navBarFrg;
    private boolean isRegisterReceiver;
    /**
     * Replaced by a new instance on each location fix.
     */
    GeocodeSearch geocoderSearch;
    DownloadReceiver receiver;
    /**
     * Tab to show first. It is read from saved state or the intent, then handed to the nav bar.
     */
    int index;


    @Override
    protected int getLayouResId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        /**
         * 设置沉浸式状态栏
         */
        StatusBarUtil.setTranslucentForImageViewInFragment(MainActivity.this, 0, null);
        // A restored state wins over the launch intent, so the tab in use survives recreation.
        // Without either, tab 0 is shown.
        if (savedInstanceState != null) {
            // The key matches the one written in onSaveInstanceState.
            index = savedInstanceState.getInt("currentindex");
        } else {
            index = getActivity().getIntent().getIntExtra("index", 0);
        }

        // The nav bar fragment is built with the starting tab index.
        navBarFrg = NavBarFrg.builder(index, true);
        // Every tab fragment is created fresh and swapped into its own container. The nav bar goes
        // in without a tag. commit() schedules the transaction rather than running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.homeLayout, homeFragment = new HomeFragment(), "homeFrg");
        transaction.replace(R.id.mallLayout, new MallFrg(), "MallFrg");
        transaction.replace(R.id.orderLayout, orderFragment = new OrderFragment(), "OrderFrg");
        transaction.replace(R.id.meLayout, meFragment = new MeFragment(), "MeFrg");
        transaction.replace(R.id.navLayout, navBarFrg);
        transaction.commit();

        // Location starts only with fine-location permission. Otherwise request code 5 is answered
        // in onRequestPermissionsResult, which starts it on grant.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 5);
        } else {
            initGaoDeMap();
        }
        // The address load runs whether or not location permission was granted.
        getRecivAddress();
        setReceiver();
        // The version check waits 2000 ms after the screen is built.
        new Handler().postDelayed(() -> {
            new VersionUtils().checkLastVersion(MainActivity.this.getActivity());
        }, 2000);

    }

    /**
     * Delivered on the main thread, so the fragment calls below touch views safely. Each branch is
     * picked by the event's flag value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Constants.MessageEvent event) {
        // Flags 1 and 2 come from onRegeocodeSearched and carry either the address text or a
        // failure text.
        if (event.getFlag() == Constants.MESSAGESTATUS1 || event.getFlag() == Constants.MESSAGESTATUS2) {  //刷新当前位置
            homeFragment.reFreshLocation(event.getMessage(), event.getFlag());
        } else if (event.getFlag() == Constants.MESSAGESTATUS3) {
            // Moves the nav bar to tab 2 and refreshes the order list with "10".
            navBarFrg.select(2);
            orderFragment.reFreshFragment("10");
        } else if (event.getFlag() == 0) {
            // Flag 0 reloads both the order and the me fragments.
            orderFragment.initData();
            meFragment.initData();
        } else if (event.getFlag() == Constants.MESSAGESTATUS401) {
            // These flags restart MainActivity as the only activity in a fresh task, which drops
            // the current screen stack.
            startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else if (event.getFlag() == Constants.MESSAGESTATUS6) {
            orderFragment.reFreshFragment("10");
        } else if (event.getFlag() == Constants.MESSAGESTATUS5) {
            orderFragment.reFreshFragment(event.getMessage());
        }
    }

    //高德地图定位
    LBSTraceClient lbsTraceClient;
    /**
     * These statics are written only by the location listener, and other code can read them
     * without an instance. Until the first good fix they stay at null and 0.0.
     */
    public static LatLng currentLng;

    public static double latitude, lngitude;
    /**
     * Stays null until initGaoDeMap runs. getPosition needs it set, and onDestroy checks it first.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null; //声明AMapLocationClientOption对象

    /**
     * Called from onActivityCreated when permission is already held, from the code-5 permission
     * result, and from the 1666 grant callback.
     */
    private void initGaoDeMap() {
        // Starts a trace with this activity as listener; its onTraceStatus does nothing.
        lbsTraceClient = LBSTraceClient.getInstance(getApplication());
        lbsTraceClient.startTrace(this);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Asks for a fix every 10 × 1000 = 10,000 ms, in high-accuracy mode with sensors on.
        mLocationOption.setInterval(10 * 1000);
        mLocationOption.setSensorEnable(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The option is applied and location is started in one step.
        getPosition();
    }

    @Override
    public void onTraceStatus(List<TraceLocation> list, List<LatLng> list1, String s) {
    }

    //高德地图回调
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix is logged and dropped, so the static coordinates keep their previous
            // values.
            if (amapLocation == null) {
                Log.i(TAG, "amapLocation is null!");
                return;
            }

            // A nonzero error code means the fix failed. It is logged and ignored, like a null
            // fix.
            if (amapLocation.getErrorCode() != 0) {
                Log.i(TAG, "amapLocation has exception errorCode:" + amapLocation.getErrorCode());
                return;
            }

            // These statics are shared across the app. Each good fix overwrites them and then
            // starts a reverse geocode.
            lngitude = amapLocation.getLongitude();
            latitude = amapLocation.getLatitude();
            // Seconds since the epoch as text. For example, 123456789 ms becomes "123456".
            timestr = (System.currentTimeMillis() / 1000) + "";
            currentLng = new LatLng(latitude, lngitude);
            setCurrentLocationDetails(latitude, lngitude);
        }
    };

    /**
     * The option has to be set before startLocation so the 10-second, high-accuracy settings
     * apply. Calling this before initGaoDeMap would hit a null client.
     */
    public void getPosition() {
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super, so an "index" extra in a new intent does not change the tab shown.
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the nav bar's current tab, which onActivityCreated reads back under "currentindex"
        // on recreation.
        outState.putInt("currentindex", navBarFrg.getCurrentPos());
    }

    /**
     * Handles code 1666 the same way as start-up: it starts location and schedules the delayed
     * version check. Any other code does nothing.
     */
    private PermissionUtil.PermissionGrant mPermissionGrant = new PermissionUtil.PermissionGrant() {
        @Override
        public void onPermissionGranted(Context context, int code) {
            switch (code) {
                case 1666:
                    initGaoDeMap();
                    new Handler().postDelayed(() -> {
                        new VersionUtils().checkLastVersion(MainActivity.this.getActivity());
                    }, 2000);
                    break;
            }
        }
    };


    /**
     * Press timestamps for the double-back exit check.
     */
    long firstTime;
    long secondTime;
    private boolean isFirst = true;//判断是否是第一次点击
    /**
     * Refreshed on each good location fix.
     */
    private String timestr = "";
    List<BeanPointInfo> listPointInfo = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Example: the first press at 0 ms shows the toast. A press at 1500 ms finishes the
        // activity. A press at 2500 ms instead resets firstTime to 2500 and shows the toast again,
        // so the next press must come within 2000 ms of that.
        if (isFirst) {
            //第一次点击Back按键时，快照当前的系统时间
            //并让isFirst 标识变为false
            ToastUtil.show("再次点击退出煤易宝");
            firstTime = System.currentTimeMillis();
            isFirst = false;
        } else {
            //再次点击Back按键时，快照系统时间，与第一次按键作比较
            //若间隔不超过2000毫秒，则表示符合退出App的条件
            secondTime = System.currentTimeMillis();

            // An interval of exactly 2000 ms still exits.
            if (secondTime - firstTime > 2000) {
                firstTime = secondTime;
                ToastUtil.show("再次点击退出煤易宝");
            } else {
                getActivity().finish();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 5 answers the location request made at start-up. Code 7 handles the storage grant
        // for the APK update.
        switch (requestCode) {
            case 5:
                // An empty result array means the request was cancelled, and that counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initGaoDeMap();
                } else {
                    // Permission Denied
                    ToastUtil.show("未开启定位权限,请手动到设置去开启权限");
                }
                break;
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A downloadId of 0 means no earlier task is being tracked.
                    DownloadManagerUtil downloadManagerUtil = new DownloadManagerUtil(MainActivity.this);
                    // Clears any earlier download before starting a new one, so only one update
                    // task is tracked in Constants.downloadId.
                    if (Constants.downloadId != 0) {
                        downloadManagerUtil.clearCurrentTask(Constants.downloadId);
                    }
                    Constants.downloadId = downloadManagerUtil.download(Constants.DOWNLOADAPPURL, Constants.APKNAME, "正在下载apk");
                    // Returns right after the download is queued. The new id is kept so a later
                    // run can clear it.
                    return;
                } else {
                    ToastUtil.show("无法读取内存卡权限，更新失败");
                }
                break;
        }

    }

    /**
     * The flag keeps the download-complete receiver from being registered twice. onDestroy
     * unregisters it.
     */
    private void setReceiver() {
        if (!isRegisterReceiver) {
            receiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(receiver, filter);
            isRegisterReceiver = true;
        }

    }

    //调用逆地理编码去获取地址详情信息
    private void setCurrentLocationDetails(double latitude, double longitude) {
        // A new search object and listener are set up for each fix, replacing the previous field
        // value.
        geocoderSearch = new GeocodeSearch(getApplicationContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The query uses the fix's point, a radius of 25, and the AMAP coordinate system. The
        // answer arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 25f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onDestroy() {
        // Order matters: the listener is unregistered first so no callback runs while the client
        // stops and is destroyed. Nulling the field lets onRegeocodeSearched's null check skip the
        // stop.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);//注销定位监听
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端
            mLocationClient = null;
        }
        if (receiver != null) {
            // Nulling the receiver keeps a second unregister from running.
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (lbsTraceClient != null) {
            lbsTraceClient.stopTrace();
        }
        // super runs last, after every resource this class created has been released.
        super.onDestroy();
    }

    /**
     * Only reverse geocoding is requested here, so the forward-geocode callback has nothing to
     * handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * Holds the last province-plus-city text that was built.
     */
    String formatAddress = "";

    /**
     * Runs on each reverse-geocode result. Code 1000 is success: flag 1 carries province plus
     * city, anything else posts flag 2 with a failure text, and both reach onMessageEvent.
     * Location updates stop after the first address found, so the 10-second fixes do not keep
     * running.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        Constants.MessageEvent messageEvent1 = new Constants.MessageEvent();
        if (i == AMapException.CODE_AMAP_SUCCESS) {   //定位成功
            // Province and city are joined with no separator. For example, "Hebei" +
            // "Shijiazhuang" gives "HebeiShijiazhuang".
            formatAddress = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity();
            messageEvent1.setFlag(Constants.MESSAGESTATUS1);
            messageEvent1.setMessage(formatAddress);
            // Stops the periodic fixes once an address is known. Later fixes need startLocation
            // again. An answer that comes after onDestroy finds the client already gone.
            if (mLocationClient != null) mLocationClient.stopLocation();
        } else {
            messageEvent1.setFlag(Constants.MESSAGESTATUS2);
            messageEvent1.setMessage("定位失败");
        }
        // The event is posted in both cases, so the home fragment always hears the outcome of each
        // fix.
        EventBus.getDefault().post(messageEvent1);
    }


    /**
     * Loads the user's addresses on an IO thread and delivers them on the main thread.
     */
    private void getRecivAddress() {
        // Appending "" turns a null login name into the text "null" instead of passing null.
        Map<String, String> maps = new HashMap<>();
        maps.put("companyId", App.getUserBean().getCompanyId());
        maps.put("info", App.getUserBean().getLoginName() + "");
        ApiManager.doRequest("listAddress", true, 1, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<ListData<BeanAddress>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ListData<BeanAddress> data) {
                        // Replaces the shared list only when the response has entries. An empty or
                        // missing list keeps the previous addresses.
                        if (data.getList() != null && data.getList().size() > 0) {
                            App.listAddress.clear();
                            App.listAddress.addAll(data.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

}
