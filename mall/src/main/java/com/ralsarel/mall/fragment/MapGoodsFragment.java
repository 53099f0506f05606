/*
 * Inflates frag_map_goods and adds no behaviour, since initView and initData are both empty.
 */
package com.ralsarel.mall.fragment;

import android.view.View;

import com.ralsarel.mall.R;
import com.ralsarel.mall.base.BaseFragment;

public class MapGoodsFragment extends BaseFragment {
    @Override
    protected int getContentResource() {
        return R.layout.frag_map_goods;
    }

    @Override
    protected void initView(View mRootView) {

    }

    @Override
    protected void initData() {
    }
}
