/*
 * Stand-in for com.lcodecore.tkrefreshlayout (TwinklingRefreshLayout, not served by Maven Central):
 * the header shown while TwinklingRefreshLayout refreshes.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The library's interface also has pulling and reset callbacks that this stub lacks.
 */
public interface IHeaderView {
    View getView();

    /** The refresh has started. */
    void startAnim();

    /** The refresh has finished. */
    void onFinish();
}
