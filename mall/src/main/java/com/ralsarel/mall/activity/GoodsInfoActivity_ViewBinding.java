/*
 * Binds views from the goods-info layout onto GoodsInfoActivity's fields and wires three layout
 * views to its click methods (placeOrder, choosOriginAddress, chooserecAddress). The constructor
 * does all lookups at once, and every lookup is required, so a missing or mistyped view fails at
 * bind time. unbind() reverses the work. It clears the activity reference, nulls every bound field
 * and detaches the three click listeners. Each binding object can be unbound only once.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.view.BannerView;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it, and unbind() nulls it first, so a null
   * value here marks the binding as already released.
   */
  private GoodsInfoActivity target;

  /**
   * Views that carry a click listener are kept here so unbind() can detach those listeners.
   * btn_placeOrder, ll_OriginAddress and ll_receive_Address have no field on the activity, so
   * these are the only references to them.
   */
  private View checkOrderClick;
  private View originClick;
  private View recAddressClick;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // Uses the window's decor view as the search root, so each ID is looked up across the whole
    // activity layout. Call it only after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent, so a layout without this view fails during
    // binding instead of later at click time. The text names the method the view feeds, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_placeOrder, "method 'placeOrder'");
    checkOrderClick = view;
    // Debouncing listeners share one enabled flag that is reset on the main thread's next posted
    // task. A fast double tap therefore calls placeOrder() once, and clicks on other debounced
    // views in that same moment are dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOrder();
      }
    });
    // findRequiredViewAsType checks presence and also casts to the given class. A view of some
    // other type under this ID also fails here, not at first use.
    target.btn_checkOrder = Utils.findRequiredViewAsType(source, R.id.btn_checkOrder, "field 'btn_checkOrder'", Button.class);
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_good_name = Utils.findRequiredViewAsType(source, R.id.txt_good_name, "field 'txt_good_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_goods_type = Utils.findRequiredViewAsType(source, R.id.txt_goods_type, "field 'txt_goods_type'", TextView.class);
    target.test_address = Utils.findRequiredViewAsType(source, R.id.test_address, "field 'test_address'", TextView.class);
    target.test_date = Utils.findRequiredViewAsType(source, R.id.test_date, "field 'test_date'", TextView.class);
    target.img_report = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'img_report'", ImageView.class);
    target.entryViewGroup = Utils.findRequiredViewAsType(source, R.id.entryViewGroup, "field 'entryViewGroup'", EntryViewGroup.class);
    target.twinkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkRefreshLayout, "field 'twinkRefreshLayout'", TwinklingRefreshLayout.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", Button.class);
    target.txt_receive_address = Utils.findRequiredViewAsType(source, R.id.txt_receive_address, "field 'txt_receive_address'", TextView.class);
    target.txt_Origin_address = Utils.findRequiredViewAsType(source, R.id.txt_Origin_address, "field 'txt_Origin_address'", TextView.class);
    target.txt_compute_price = Utils.findRequiredViewAsType(source, R.id.txt_compute_price, "field 'txt_compute_price'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.bannerview = Utils.findRequiredViewAsType(source, R.id.bannerview, "field 'bannerview'", BannerView.class);
    target.txt_goods = Utils.findRequiredViewAsType(source, R.id.txt_goods, "field 'txt_goods'", TextView.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    // Looked up without a class, so view_indicator is a plain View and no cast is checked. The
    // layout ID is indicator, which differs from the field name.
    target.view_indicator = Utils.findRequiredView(source, R.id.indicator, "field 'view_indicator'");
    target.checkbox_like = Utils.findRequiredViewAsType(source, R.id.checkbox_like, "field 'checkbox_like'", TextView.class);
    target.txt_company_name = Utils.findRequiredViewAsType(source, R.id.txt_company_name, "field 'txt_company_name'", TextView.class);
    target.txt_company_user = Utils.findRequiredViewAsType(source, R.id.txt_company_user, "field 'txt_company_user'", TextView.class);
    target.txt_tel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txt_tel'", TextView.class);
    target.rl_company = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rl_company'", RelativeLayout.class);
    target.txt_Logo = Utils.findRequiredViewAsType(source, R.id.txt_Logo, "field 'txt_Logo'", TextView.class);
    // Like the other click-only views, this view gets no activity field. Its only reference is
    // kept in originClick.
    view = Utils.findRequiredView(source, R.id.ll_OriginAddress, "method 'choosOriginAddress'");
    originClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosOriginAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive_Address, "method 'chooserecAddress'");
    recAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooserecAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer points at the activity once
    // unbind() returns.
    this.target = null;

    // Every bound field is nulled, so the activity stops holding its views. Activity code must not
    // touch these fields after unbind().
    target.btn_checkOrder = null;
    target.myTitleBarLayout = null;
    target.txt_phone = null;
    target.txt_good_name = null;
    target.txt_price = null;
    target.txt_goods_type = null;
    target.test_address = null;
    target.test_date = null;
    target.img_report = null;
    target.entryViewGroup = null;
    target.twinkRefreshLayout = null;
    target.btn_update = null;
    target.txt_receive_address = null;
    target.txt_Origin_address = null;
    target.txt_compute_price = null;
    target.nestedScrollView = null;
    target.ll_content = null;
    target.bannerview = null;
    target.txt_goods = null;
    target.txt_info = null;
    target.view_indicator = null;
    target.checkbox_like = null;
    target.txt_company_name = null;
    target.txt_company_user = null;
    target.txt_tel = null;
    target.rl_company = null;
    target.txt_Logo = null;

    // Each anonymous listener captures target. Detaching them removes the views' path back to the
    // activity, and nulling the fields drops the binding's hold on the views.
    checkOrderClick.setOnClickListener(null);
    checkOrderClick = null;
    originClick.setOnClickListener(null);
    originClick = null;
    recAddressClick.setOnClickListener(null);
    recAddressClick = null;
  }
}
