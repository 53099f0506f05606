/*
 * Binds NavBarFrg's four tab views by ID and routes a click on each to the matching tab method. It
 * also keeps its own reference to every clicked view so that unbind can remove the listeners.
 */
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;

public class NavBarFrg_ViewBinding implements Unbinder {
  private NavBarFrg target;

  /**
   * Kept apart from target's fields because unbind nulls those fields before it detaches the
   * listeners from these views.
   */
  private View tab1Click;
  private View tab2Click;
  private View tab3Click;
  private View tab4Click;

  @UiThread
  public NavBarFrg_ViewBinding(final NavBarFrg target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'tab1'");
    target.tab1 = view;
    tab1Click = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable step has run on the main thread, so a fast double tap calls the tab method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'tab2'");
    target.tab2 = view;
    tab2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'tab3'");
    target.tab3 = view;
    tab3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'tab4'");
    target.tab4 = view;
    tab4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavBarFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;

    // Removing the listeners releases the anonymous classes that hold target, so the view tree no
    // longer keeps the fragment reachable.
    tab1Click.setOnClickListener(null);
    tab1Click = null;
    tab2Click.setOnClickListener(null);
    tab2Click = null;
    tab3Click.setOnClickListener(null);
    tab3Click = null;
    tab4Click.setOnClickListener(null);
    tab4Click = null;
  }
}
