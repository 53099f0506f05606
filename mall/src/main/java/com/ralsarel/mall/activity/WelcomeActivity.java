/*
 * Supplies the welcome layout to the base activity and holds the pager bound from it; creation
 * adds no further setup.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.NoScrollViewPager;

public class WelcomeActivity extends BaseActivity {


    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager mViewPager;
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {

    }
    @Override
    protected int getLayouResId() {
        return R.layout.activity_welcome;
    }
}
