/*
 * Wires KeywordsSearchFrg to its layout. The constructor looks up each required view by id and
 * assigns it to the fragment's fields, routes clicks on the cancel view to cancelSearch, and
 * resolves the two colors from the view's context. unbind may run only once: it clears the target,
 * nulls the view fields and removes the click listener.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;

public class KeywordsSearchFrg_ViewBinding implements Unbinder {
  private KeywordsSearchFrg target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View tvCancelView;

  @UiThread
  public KeywordsSearchFrg_ViewBinding(final KeywordsSearchFrg target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent or the view has another
    // type.
    target.rlSearchArea = Utils.findRequiredViewAsType(source, R.id.rl_search_area, "field 'rlSearchArea'", RelativeLayout.class);
    target.etKeyWords = Utils.findRequiredViewAsType(source, R.id.et_key_words, "field 'etKeyWords'", EditText.class);
    target.twinkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkRefreshLayout, "field 'twinkRefreshLayout'", TwinklingRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelSearch'");
    tvCancelView = view;
    // The debouncing listener drops further clicks until its posted reset runs, so rapid taps call
    // cancelSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    Context context = source.getContext();
    // The colors are plain ints, so unbind leaves them in place.
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorHalfTransparent = ContextCompat.getColor(context, R.color.half_tranparent);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeywordsSearchFrg target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearchArea = null;
    target.etKeyWords = null;
    target.twinkRefreshLayout = null;
    target.listView = null;
    target.rlRoot = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
