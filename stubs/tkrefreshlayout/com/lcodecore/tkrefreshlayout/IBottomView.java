/*
 * Stand-in for com.lcodecore.tkrefreshlayout (TwinklingRefreshLayout, not served by Maven Central):
 * the footer shown while TwinklingRefreshLayout loads more.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The library's interface also has pulling and reset callbacks that this stub lacks.
 */
public interface IBottomView {
    View getView();

    /** Loading more has started. */
    void startAnim();

    /** Loading more has finished. */
    void onFinish();
}
