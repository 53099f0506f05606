/*
 * Builds the order screen: five tabs backed by OrderStateFragment pages and titled from the seller
 * or buyer label set. The tab strip and pager show only when a token exists; otherwise an empty
 * view offers login. initView creates the pages and wires the pager to the tab strip.
 * reFreshFragment selects a tab by order state code and reloads that page.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.LoginActivity;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.util.FragPagerAdaper;
import com.ralsarel.mall.view.EmptyView;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单主界面
 */
public class OrderFragment extends BaseFragment {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;

    @BindView(R.id.smart_tab2)
    SmartTabLayout mPagerTab;
    @BindView(R.id.noScrollViewPager2)
    NoScrollViewPager mViewPager;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * One page per tab, in tab order; reFreshFragment indexes into it, so it is empty and unusable
     * until initView has run.
     */
    List<Fragment> listFrag = new ArrayList<>();

    //待确认，待付款，已关闭，待发货，待收货，已完成
    String[] mTitleSeller = new String[]{"待确认", "待付款", "待发货", "已完成", "已关闭"};
    /**
     * Both arrays have five entries in tab order, and the page loop walks mTitleBuyer's length, so
     * the two must keep the same size.
     */
    String[] mTitleBuyer = new String[]{"待确认", "待发货", "待收货", "已完成", "已关闭"};

    @Override
    protected int getContentResource() {
        return R.layout.frag_order;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        myTitleBarLayout.setActivity(getActivity()).setTile("订单").setLeftNobutton(View.GONE);

        //填充内容
        for (int i = 0; i < mTitleBuyer.length; i++) {
            OrderStateFragment contentFragment = new OrderStateFragment();
            Bundle bundle = new Bundle();
            // invoice_state is the tab index 0 to 4, not the order state code, and invoice_name is
            // the label from whichever array matches the user type.
            bundle.putInt("invoice_state", i);
            if (App.getUserType() == 2) {
                bundle.putString("invoice_name", mTitleSeller[i]);
            } else {
                bundle.putString("invoice_name", mTitleBuyer[i]);
            }
            contentFragment.setArguments(bundle);
            listFrag.add(contentFragment);
        }

        if (App.getUserBean().getCompanyType() == 2) {//是卖家
            mViewPager.setAdapter(new FragPagerAdaper(getChildFragmentManager(), listFrag, mTitleSeller));
        } else {
            mViewPager.setAdapter(new FragPagerAdaper(getChildFragmentManager(), listFrag, mTitleBuyer));
        }
        mViewPager.setNoScroll(false);
        mPagerTab.setViewPager(mViewPager);
    }

    @Override
    public void initData() {
        // Only visibility changes here; the pages built in initView stay attached while hidden.
        if (!TextUtils.isEmpty(App.getToken())) {//已登录
            mPagerTab.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {//未登录
            mPagerTab.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setMessage(EmptyView.login).setClickListener(clickedView -> startActivityForResult(new Intent(getActivity(), LoginActivity.class), 10001));

        }
    }

    /**
     * 刷新订单列表
     *
     * @param orderState 需要跳转到的页面
     */
    public void reFreshFragment(String orderState) {
        // Defaults to the first tab. The selected page's initData is called directly right after
        // switching, so the page reloads even if its tab was already showing.
        int item = 0;
        // The tab that lists the state (see OrderStateFragment): "10", "20" and "30" go to tab 0,
        // "40" to 1, "50" to 2 and "60" to 3. Any other value, including null, falls back to
        // tab 0. Tab 4 is never selected here.
        if ("10".equals(orderState) || "20".equals(orderState) || "30".equals(orderState)) {
            item = 0; //待确认
        } else if ("40".equals(orderState)) {
            item = 1;
        } else if ("50".equals(orderState)) {
            item = 2;
        } else if ("60".equals(orderState)) {
            item = 3;//已完成
        }
        mViewPager.setCurrentItem(item);

        //刷新布局
        ((OrderStateFragment) listFrag.get(item)).initData();
    }
}
