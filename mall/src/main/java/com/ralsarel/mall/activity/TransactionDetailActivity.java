/*
 * Detail screen that only makes the status bar translucent and inflates
 * activity_transaction_detail; no data is loaded here.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;

public class TransactionDetailActivity extends BaseActivity {
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_transaction_detail;
    }
}
