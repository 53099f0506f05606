/*
 * Shows the home page as a vertical list backed by HomeFragAdapter, which is handed four lists the
 * fragment owns: banners, recommended goods, best sellers and recommended collieries.
 * getHomePageData builds a request from the last known coordinates and runs it on an IO thread. On
 * the main thread it refills those lists in place and tells the adapter to redraw. It runs when
 * data is first loaded (with a loading dialog), on pull-to-refresh, and after reFreshLocation
 * reports an address with any status but 2. Tapping the location text opens address choice with
 * the current address, and tapping the search bar opens search.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.ChooseLocationActivity;
import com.ralsarel.mall.activity.MainActivity;
import com.ralsarel.mall.activity.SearchActivity;
import com.ralsarel.mall.adapter.HomeFragAdapter;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanBanner;
import com.ralsarel.mall.bean.BeanHomePage;
import com.ralsarel.mall.bean.BeanHomePageGoods;
import com.ralsarel.mall.bean.BeanRecommendColliery;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_location)
    TextView txt_location;
    @BindView(R.id.rl_search_goods)
    RelativeLayout rl_search_goods;
    /**
     * This field has no binding annotation, so initView looks it up by hand and it stays null
     * until then.
     */
    TwinklingRefreshLayout twinkRefreshLayout;//下拉控件

    HomeFragAdapter homeFragAdapter;
    /**
     * The adapter holds these exact list objects, so they must be cleared and refilled in place,
     * not reassigned, for notifyDataSetChanged to show new data.
     */
    List<BeanRecommendColliery> recommendColliery = new ArrayList<>();//推荐煤场
    List<BeanBanner> listBanner = new ArrayList<>();//轮播
    List<BeanHomePageGoods> recommendGoods = new ArrayList<>();//推荐商品
    List<BeanHomePageGoods> hotBeanHomePageGoodsList = new ArrayList<>();//热销商品
    /**
     * Last address passed to reFreshLocation and sent to the address chooser; it is empty until
     * the first location report.
     */
    String locationAddress = "";
    @Override
    protected int getContentResource() {
        return R.layout.frag_home;
    }
    @Override
    protected void initView(View mRootView) {
        twinkRefreshLayout =  mRootView.findViewById(R.id.twinkRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        homeFragAdapter = new HomeFragAdapter(getActivity(),listBanner,recommendGoods,hotBeanHomePageGoodsList,recommendColliery);
        recyclerView.setAdapter(homeFragAdapter);
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Only pull-down refresh is enabled, so onLoadMore is not expected to fire.
        twinkRefreshLayout.setEnableLoadmore(false);
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // false: a pull refresh relies on the layout's own header rather than the blocking
                // loading dialog.
                getHomePageData(false);//下拉刷新
            }
            @Override public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            }
        });
        txt_location.setOnClickListener(v -> {
            doLocation();
        });

        rl_search_goods.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // true shows the blocking loading dialog, and only for this first fetch.
        getHomePageData(true);//初始化后拉去首页数据
    }

    /**
     *刷新定位信息
     */
    public void reFreshLocation(String address,int status){
        // Updates the label and remembers the address for doLocation. Any status other than 2 also
        // reloads home data without the dialog, so status 1 refetches while status 2 only changes
        // the label.
        txt_location.setText(address);
        locationAddress = address;
        if(status != 2){
            getHomePageData(false);//刷新定位后更新首页数据
        }

    }

    /**
     *获取首页数据
     */
    private void getHomePageData(boolean isshow) {
        Map<String, String> map = new HashMap<>();
        // Coordinates are sent only when latitude is above zero. At zero or below, lat and lng go
        // as empty strings, so latitude 0.0 sends lat "" and lng "" even if lngitude is set.
        if(MainActivity.latitude >0){
            map.put("lat", String.valueOf(MainActivity.latitude));//  定位的纬度
            map.put("lng", String.valueOf(MainActivity.lngitude));//  定位的经度
        }else{
            map.put("lat","");//  定位的纬度
            map.put("lng","");//  定位的经度
        }

        // The second argument is true when a login token exists. Work runs on an IO thread and
        // callbacks return on the main thread, so they may touch views and the adapter's lists
        // directly.
        ApiManager.doRequest("homePageData",!TextUtils.isEmpty(App.getToken()),1,map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<>(
                new CommonCallBack<BeanHomePage>() {
                    @Override
                    public void onStart() {
                        if (isshow) {
                            showLoading("请稍后...");
                        }
                    }
                    @Override
                    public void onSuccess(BeanHomePage beanHomePage) {
                        if (beanHomePage != null) {
                            // Each section is replaced only when the response has items for it; a
                            // null or empty section leaves the previous items on screen.
                            if(beanHomePage.getRecommendColliery() != null && beanHomePage.getRecommendColliery().size() >0){
                                recommendColliery.clear();
                                recommendColliery.addAll(beanHomePage.getRecommendColliery());
                            }
                            if(beanHomePage.getRecommendGoods() != null && beanHomePage.getRecommendGoods().size() >0){
                                recommendGoods.clear();
                                recommendGoods.addAll(beanHomePage.getRecommendGoods());
                            }
                            if(beanHomePage.getHottestGoods() != null && beanHomePage.getHottestGoods().size() >0){
                                hotBeanHomePageGoodsList.clear();
                                hotBeanHomePageGoodsList.addAll(beanHomePage.getHottestGoods());
                            }
                            // The banner field is one comma-separated string, so "a.jpg,b.jpg"
                            // becomes two BeanBanner items, each with that URL and the local
                            // banner mipmap as its source resource.
                            if(!TextUtils.isEmpty(beanHomePage.getBanner())){
                                String[] bannerUrl = beanHomePage.getBanner().split(",");
                                if(bannerUrl != null && bannerUrl.length >0){
                                    listBanner.clear();
                                    for(int i =0;i<bannerUrl.length;i++){
                                        BeanBanner beanBanner = new BeanBanner();
                                        beanBanner.setBanner_url(bannerUrl[i]);
                                        beanBanner.setBannerSrouce(R.mipmap.banner);
                                        listBanner.add(beanBanner);
                                    }
                                }
                            }
                            // One full redraw after all four lists have been updated; this needs
                            // initView to have built the adapter.
                            homeFragAdapter.notifyDataSetChanged();
                        }
                        // Success, error and completion each stop the refresh animation; onSuccess
                        // leaves the loading dialog for onError or onCompleted to hide.
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves all four lists as they were.
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }
                }));
    }

    /**
     * Opens the address choice with the current address. The click listener set in initView
     * replaces the binding's, and calls this.
     */
    @OnClick(R.id.txt_location)
    public void doLocation() {
        // INTENTTAG carries locationAddress, which stays empty until reFreshLocation has run.
        startActivity(new Intent(getActivity(), ChooseLocationActivity.class).putExtra("INTENTTAG", locationAddress));
    }

}
