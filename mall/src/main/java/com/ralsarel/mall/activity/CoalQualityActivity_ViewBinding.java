/*
 * Fills the activity's three view fields by looking up required views by id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * source. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class CoalQualityActivity_ViewBinding implements Unbinder {
    private CoalQualityActivity target;

    @UiThread
    public CoalQualityActivity_ViewBinding(CoalQualityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoalQualityActivity_ViewBinding(CoalQualityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name labels that failure.
        target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
        target.twinkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkRefreshLayout, "field 'twinkRefreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoalQualityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleBarLayout = null;
        target.twinkRefreshLayout = null;
        target.recyclerView = null;
    }
}
