/*
 * Stand-in for com.lcodecore.tkrefreshlayout (TwinklingRefreshLayout, not served by Maven Central):
 * the callbacks of TwinklingRefreshLayout; override the ones needed.
 */
package com.lcodecore.tkrefreshlayout;

/**
 * The library's adapter has more callbacks than these two, among them pulling and finish events.
 */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
