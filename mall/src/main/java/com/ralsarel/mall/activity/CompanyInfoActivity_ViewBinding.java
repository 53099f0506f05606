/*
 * Finds the five views of the company-profile layout by id and stores them in
 * CompanyInfoActivity's fields, and unbind nulls them again. No listeners are attached here,
 * because the activity builds its clickable rows in code.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  private CompanyInfoActivity target;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target, View source) {
    this.target = target;

    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.entryViewGroup = Utils.findRequiredViewAsType(source, R.id.entryViewGroup, "field 'entryViewGroup'", EntryViewGroup.class);
    target.introductText = Utils.findRequiredViewAsType(source, R.id.introductText, "field 'introductText'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // unbind works only once; after target has been cleared, a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.entryViewGroup = null;
    target.introductText = null;
    target.tv_company_name = null;
    target.img_logo = null;
  }
}
