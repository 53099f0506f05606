/*
 * Hosts the mall tab. It holds a pager with setNoScroll enabled, whose only page is a
 * GoodsListFragment titled by mTitles. It also holds a map button that opens MapGoodsActivity and
 * a search bar that opens SearchActivity. The fragment loads no data itself.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.MapGoodsActivity;
import com.ralsarel.mall.activity.SearchActivity;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.util.FragPagerAdaper;
import com.ralsarel.mall.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MallFrg extends BaseFragment {
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.rl_search_goods)
    RelativeLayout rl_search_goods;
    @BindView(R.id.txt_map)
    TextView txt_map;

    List<Fragment> listFrag = new ArrayList<>();
    String[] mTitles = {"按商品"};
    @Override
    protected int getContentResource() {
        return R.layout.frag_mall;
    }

    @Override
    protected void initView(View mRootView) {
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        listFrag.add(goodsListFragment);
        // The child fragment manager ties the page fragment to this fragment's lifecycle rather
        // than the activity's.
        mViewPager.setAdapter(new FragPagerAdaper(getChildFragmentManager(),listFrag,mTitles));
        mViewPager.setNoScroll(true);

        // Map and search open as new activities, and this fragment takes no result back from
        // either.
        txt_map.setOnClickListener(v -> startActivity(new Intent(getActivity(), MapGoodsActivity.class)));
        rl_search_goods.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {

    }

}
