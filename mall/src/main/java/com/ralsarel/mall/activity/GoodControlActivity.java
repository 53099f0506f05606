/*
 * Shows the user's goods in two swipeable tabs, each backed by its own fragment, under a titled
 * bar. The fragments are created once at start, handed with the tab titles to a pager adapter, and
 * the tab strip is then attached to the pager.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.fragment.GoodsControlFragment;
import com.ralsarel.mall.fragment.GoodsControlFragment2;
import com.ralsarel.mall.util.FragPagerAdaper;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodControlActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;

    @BindView(R.id.smart_tab2)
    SmartTabLayout mPagerTab;

    @BindView(R.id.noScrollViewPager2)
    NoScrollViewPager mViewPager;

    List<Fragment> listFrag = new ArrayList<>();
    /**
     * Titles pair with listFrag by index: position 0 is GoodsControlFragment2 under "在售", position
     * 1 is GoodsControlFragment under "下架".
     */
    String[] mTitle = {"在售", "下架"};

    @Override
    protected int getLayouResId() {
        return R.layout.activity_goods_control;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        myTitleBarLayout.setActivity(this)
                .setTile("我的商品");
        GoodsControlFragment2 fragment1 = new GoodsControlFragment2();
        listFrag.add(fragment1);
        GoodsControlFragment fragment2 = new GoodsControlFragment();
        listFrag.add(fragment2);

        // The adapter receives the fragment list and titles together, so both must hold the same
        // number of entries in the same order.
        mViewPager.setAdapter(new FragPagerAdaper(getActivity().getSupportFragmentManager(), listFrag, mTitle));
        mViewPager.setNoScroll(false);
        // The tab strip builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        mPagerTab.setViewPager(mViewPager);


    }

}
