/*
 * Shows the buyer's orders as a tabbed screen with one OrderStateFragment per title in
 * mTitleBuyer, all driven by one pager. onActivityCreated builds the fragments and hands them,
 * with the titles, to a FragPagerAdaper on the activity's support fragment manager. It then
 * attaches the SmartTabLayout to the pager.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.fragment.OrderStateFragment;
import com.ralsarel.mall.util.FragPagerAdaper;
import com.ralsarel.mall.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.smart_tab2)
    SmartTabLayout mPagerTab;
    @BindView(R.id.noScrollViewPager2)
    NoScrollViewPager mViewPager;

    /**
     * Filled in onActivityCreated in the same order as mTitleBuyer, so index i is both the tab
     * position and the FLAG_TYPE value.
     */
    List<Fragment> listFrag = new ArrayList<>();
    String[] mTitleBuyer = {"待确认", "待付款", "待收货", "已完成", "已关闭"};

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {

        // One page per title, each given its tab position as OrderFragment does.
        for (int i = 0; i < mTitleBuyer.length; i++) {
            OrderStateFragment fragment = new OrderStateFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(OrderStateFragment.FLAG_TYPE, i);
            bundle.putString(OrderStateFragment.FLAG_NANME, mTitleBuyer[i]);
            fragment.setArguments(bundle);
            listFrag.add(fragment);
        }

        mViewPager.setAdapter(new FragPagerAdaper(getActivity().getSupportFragmentManager(),
                listFrag, mTitleBuyer));
        mViewPager.setNoScroll(false);
        // Runs after setAdapter because the tab strip builds its tabs from the pager's adapter.
        mPagerTab.setViewPager(mViewPager);
    }


    @Override
    protected int getLayouResId() {
        return R.layout.frag_order;
    }

}
