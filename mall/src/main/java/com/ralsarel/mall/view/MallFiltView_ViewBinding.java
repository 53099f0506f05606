/*
 * Connects MallFiltView's ten view fields to views found by id in a source view, and clears them
 * again on unbind. Each lookup requires the view to exist with the given type, and the string
 * names the field for the error raised when it does not.
 */
package com.ralsarel.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;

public class MallFiltView_ViewBinding implements Unbinder {
  private MallFiltView target;

  @UiThread
  public MallFiltView_ViewBinding(MallFiltView target) {
    // Searches the target view itself, which suits a view that inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public MallFiltView_ViewBinding(MallFiltView target, View source) {
    this.target = target;

    target.recycler_type = Utils.findRequiredViewAsType(source, R.id.grid_type, "field 'recycler_type'", RecyclerView.class);
    target.recycler_hots = Utils.findRequiredViewAsType(source, R.id.grid_hots, "field 'recycler_hots'", RecyclerView.class);
    target.recycler_liu = Utils.findRequiredViewAsType(source, R.id.grid_liu, "field 'recycler_liu'", RecyclerView.class);
    target.recycler_place = Utils.findRequiredViewAsType(source, R.id.grid_place, "field 'recycler_place'", RecyclerView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'leftBtn'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", TextView.class);
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.txt_more, "field 'txtMore'", CheckBox.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.edit_limit = Utils.findRequiredViewAsType(source, R.id.edit_limit, "field 'edit_limit'", EditText.class);
    target.edit_max = Utils.findRequiredViewAsType(source, R.id.edit_max, "field 'edit_max'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFiltView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references the target holds, so they can't be used after
    // unbinding.
    target.recycler_type = null;
    target.recycler_hots = null;
    target.recycler_liu = null;
    target.recycler_place = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.txtMore = null;
    target.img_close = null;
    target.edit_limit = null;
    target.edit_max = null;
  }
}
