package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;

/**
 * Splash screen with a fixed delay before the main screen.
 */
public class SpalshActivity extends BaseActivity {

    private final Handler handler = new Handler();

    @Override
    protected int getLayouResId() {
        return R.layout.activity_spalish;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // After 2000 ms it opens MainActivity and finishes, so Back does not return here. Leaving
        // before then (onDestroy) cancels it.
        handler.postDelayed(() -> {
            startActivity(new Intent(getActivity(), MainActivity.class));
            finish();
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
