/*
 * Connects the views of AddAddressActivity's layout to its @BindView fields and clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one looks up
 * each id under source, checks its type and fails with the quoted field name if a view is missing
 * or of another type. unbind nulls every field so the activity no longer holds its views.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    target.img_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear_address_name, "field 'img_clear'", ImageView.class);
    target.etAddressDetailName = Utils.findRequiredViewAsType(source, R.id.et_address_detail_name, "field 'etAddressDetailName'", EditText.class);
    target.tvLocationDes = Utils.findRequiredViewAsType(source, R.id.tv_location_des, "field 'tvLocationDes'", TextView.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactTel = Utils.findRequiredViewAsType(source, R.id.et_contact_tel, "field 'etContactTel'", EditText.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the IllegalStateException above.
    this.target = null;

    target.img_clear = null;
    target.etAddressDetailName = null;
    target.tvLocationDes = null;
    target.etContactName = null;
    target.etContactTel = null;
    target.tv_save = null;
    target.myTitleBarLayout = null;
  }
}
