/*
 * Three-tab waybill tracker. It reads an order detail and a tab number from the intent, then
 * builds two WayBillFragment1 pages and one WayBillFragment2 page, each given the order id and its
 * own invoice_state. The counts from the order go into the tab titles, and the pager opens on the
 * requested tab.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.BeanOrderDetail;
import com.ralsarel.mall.fragment.WayBillFragment1;
import com.ralsarel.mall.fragment.WayBillFragment2;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.FragPagerAdaper;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class WaybillActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.smart_tab)
    SmartTabLayout mPagerTab;
     BeanOrderDetail beanOrderResult;
    List<Fragment> listFrag = new ArrayList<>();
    int currentPos = 0;
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);//白色字体
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("运单跟踪").setLeftText("",null);
        // The tab number is 1-based: INTENTTAG 1 opens index 0, and 3 opens index 2.
        currentPos =getIntent().getIntExtra("INTENTTAG",0);
        // The order detail must be present, because its id and counts are read below without a
        // null check.
        beanOrderResult = (BeanOrderDetail) getIntent().getSerializableExtra("INTENTVALUE");
        for (int i = 0; i < 2; i++) {
            WayBillFragment1 fragment1 = new WayBillFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("invoice_state", 10);
            bundle.putString("INTENTVALUE",beanOrderResult.getId());
            // The first pass keeps invoice_state 10; the second overwrites it with 20.
            if (i==1){
                bundle.putInt("invoice_state", 20);
            }
            fragment1.setArguments(bundle);
            listFrag.add(fragment1);
        }

        WayBillFragment2 fragment2 = new WayBillFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_state", 30);
        bundle.putString("INTENTVALUE",beanOrderResult.getId());
        fragment2.setArguments(bundle);
        listFrag.add(fragment2);
        // The title order matches the fragments, whose invoice_state values are 10, 20 and 30;
        // each count is formatted with FormatUtil.f22.
        String[] menuTitles = new String[]{"在途(" + FormatUtil.f22(beanOrderResult.getOnTheWayCount())+ ")","待签收(" +FormatUtil.f22(beanOrderResult.getWaitSignCount())+ ")","已签收(" +FormatUtil.f22(beanOrderResult.getSignCount())+ ")"};
        mViewPager.setAdapter(new FragPagerAdaper(getActivity().getSupportFragmentManager(), listFrag, menuTitles));
        mViewPager.setNoScroll(false);
        mViewPager.setCurrentItem(currentPos-1);
        // The tab strip is attached after the adapter and current item are set, so it reads all
        // three titles.
        mPagerTab.setViewPager(mViewPager);
    }
    @Override
    protected int getLayouResId() {
        return R.layout.activity_waybill;
    }
}
