/*
 * Screen that only inflates activity_screen and does nothing else on creation.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;

import com.ralsarel.mall.R;

public class ScreenActivity extends BaseActivity {




    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_screen;
    }
}
