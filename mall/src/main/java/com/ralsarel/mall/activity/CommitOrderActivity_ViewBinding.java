/*
 * Binds the views of the order-entry layout onto fields of CommitOrderActivity and sends taps on
 * five of them to the activity's handler methods. The constructor finds each view by id under the
 * given root, casts it to the field's type and stores it on the activity. The four tappable text
 * views and the commit button are also kept in fields here, so that unbind can detach their
 * listeners. unbind nulls every activity field it set and drops those listeners, and it works only
 * once: a second call throws.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class CommitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CommitOrderActivity target;

  /**
   * These hold the views that get click listeners, so unbind can remove the listeners later; the
   * activity has no field for the commit button, so btnCommitView is the only reference to it
   * here.
   */
  private View txtStartTimeView;
  private View txtEndTimeView;
  private View txtReceiveAddressView;
  private View txtCoalAddressView;
  private View btnCommitView;

  @UiThread
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.img_good = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'img_good'", ImageView.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.edit_count = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'edit_count'", EditText.class);
    // The view is looked up once and used both for the cast field and for the listener, so the
    // error text names the field and the method together.
    view = Utils.findRequiredView(source, R.id.txt_start_time, "field 'txt_start_time' and method 'chooseStarTime'");
    target.txt_start_time = Utils.castView(view, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
    txtStartTimeView = view;
    // Debouncing wrapper around chooseStarTime, so a burst of taps does not trigger several
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseStarTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_time, "field 'txt_end_time' and method 'chooseEndTime'");
    target.txt_end_time = Utils.castView(view, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    txtEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseEndTime();
      }
    });
    target.entryViewGroup = Utils.findRequiredViewAsType(source, R.id.entryViewGroup, "field 'entryViewGroup'", EntryViewGroup.class);
    target.entryViewGroup2 = Utils.findRequiredViewAsType(source, R.id.entryViewGroup2, "field 'entryViewGroup2'", EntryViewGroup.class);
    view = Utils.findRequiredView(source, R.id.txt_receive_address, "field 'txt_receive_address' and method 'chooserecAddress'");
    target.txt_receive_address = Utils.castView(view, R.id.txt_receive_address, "field 'txt_receive_address'", TextView.class);
    txtReceiveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooserecAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_coal_address, "field 'txt_coal_address' and method 'choosOriginAddress'");
    target.txt_coal_address = Utils.castView(view, R.id.txt_coal_address, "field 'txt_coal_address'", TextView.class);
    txtCoalAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosOriginAddress();
      }
    });
    target.edit_trans_price = Utils.findRequiredViewAsType(source, R.id.edit_trans_price, "field 'edit_trans_price'", EditText.class);
    target.txt_payfirst_price = Utils.findRequiredViewAsType(source, R.id.txt_payfirst_price, "field 'txt_payfirst_price'", TextView.class);
    target.txt_car_price = Utils.findRequiredViewAsType(source, R.id.txt_car_price, "field 'txt_car_price'", TextView.class);
    target.txt_total_money = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txt_total_money'", TextView.class);
    target.check_car = Utils.findRequiredViewAsType(source, R.id.check_car, "field 'check_car'", RadioButton.class);
    target.check_pay_first = Utils.findRequiredViewAsType(source, R.id.check_pay_first, "field 'check_pay_first'", RadioButton.class);
    target.rl_pay_fist = Utils.findRequiredViewAsType(source, R.id.rl_pay_fist, "field 'rl_pay_fist'", RelativeLayout.class);
    target.txt_coal_name = Utils.findRequiredViewAsType(source, R.id.txt_coal_name, "field 'txt_coal_name'", TextView.class);
    target.txt_goods_type = Utils.findRequiredViewAsType(source, R.id.txt_goods_type, "field 'txt_goods_type'", TextView.class);
    target.rl_car_pay = Utils.findRequiredViewAsType(source, R.id.rl_car_pay, "field 'rl_car_pay'", RelativeLayout.class);
    target.edit_remark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'edit_remark'", EditText.class);
    // Only the method is bound for this id, so no cast is needed and no activity field is set.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'doCommit'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderActivity target = this.target;
    // Guards against clearing twice; the second call fails fast instead of touching views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind sees null and throws.
    this.target = null;

    target.myTitleBarLayout = null;
    target.img_good = null;
    target.rl_address = null;
    target.edit_count = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
    target.entryViewGroup = null;
    target.entryViewGroup2 = null;
    target.txt_receive_address = null;
    target.txt_coal_address = null;
    target.edit_trans_price = null;
    target.txt_payfirst_price = null;
    target.txt_car_price = null;
    target.txt_total_money = null;
    target.check_car = null;
    target.check_pay_first = null;
    target.rl_pay_fist = null;
    target.txt_coal_name = null;
    target.txt_goods_type = null;
    target.rl_car_pay = null;
    target.edit_remark = null;

    // Removing each listener lets the views stop referencing the anonymous listener, which holds
    // the activity.
    txtStartTimeView.setOnClickListener(null);
    txtStartTimeView = null;
    txtEndTimeView.setOnClickListener(null);
    txtEndTimeView = null;
    txtReceiveAddressView.setOnClickListener(null);
    txtReceiveAddressView = null;
    txtCoalAddressView.setOnClickListener(null);
    txtCoalAddressView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
