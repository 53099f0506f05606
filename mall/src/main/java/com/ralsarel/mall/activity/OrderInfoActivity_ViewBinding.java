/*
 * Wires OrderInfoActivity's view fields and two click handlers to the views under a given root,
 * and undoes that wiring on unbind. The constructor looks up each view by id and stores it in the
 * matching field of the target. A missing view, or one of the wrong type, makes ButterKnife throw
 * with the quoted field description. Two views also get debounced click listeners that call the
 * activity's checkOrder and txt_more_data methods, and those views are kept here so unbind can
 * detach the listeners. unbind must run at most once, after binding, and leaves every bound field
 * null.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private OrderInfoActivity target;

  /**
   * The clickable txt_check view, kept only so unbind can remove its listener, because the
   * matching field on the target is cleared separately.
   */
  private View txtCheckView;

  /**
   * Same role as txtCheckView, for the rl_gaikuang view.
   */
  private View rlGaikuangView;

  /**
   * Binds against the activity's window decor view, so every id below must be found somewhere in
   * the activity's whole window hierarchy.
   */
  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view: all lookups search below source, and target must be the
   * activity whose fields are assigned.
   */
  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    // Holds the plain View for the two clickable elements so it can be both cast into a field and
    // given a listener.
    View view;
    target.twinkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkRefreshLayout, "field 'twinkRefreshLayout'", TwinklingRefreshLayout.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'titleBarLayout'", MyTitleBarLayout.class);
    target.txt_meijia = Utils.findRequiredViewAsType(source, R.id.txt_meijia, "field 'txt_meijia'", TextView.class);
    // The id txt_check feeds a field named txt_check_order. The description names both the field
    // and checkOrder, so a failed lookup points at both uses.
    view = Utils.findRequiredView(source, R.id.txt_check, "field 'txt_check_order' and method 'checkOrder'");
    target.txt_check_order = Utils.castView(view, R.id.txt_check, "field 'txt_check_order'", TextView.class);
    // Kept before attaching the listener, because unbind reads this reference and not
    // target.txt_check_order, which it has already nulled by then.
    txtCheckView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one from any such
    // listener is still pending, so a fast double tap calls checkOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the final constructor parameter, not this.target, so a click would still reach
        // the activity after unbind nulls the field; removing the listener in unbind is what stops
        // later calls.
        target.checkOrder();
      }
    });
    target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    target.txt_change_price = Utils.findRequiredViewAsType(source, R.id.txt_change_price, "field 'txt_change_price'", TextView.class);
    target.txt_pay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txt_pay'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.txt_order_status = Utils.findRequiredViewAsType(source, R.id.txt_order_status, "field 'txt_order_status'", TextView.class);
    target.txt_re_order = Utils.findRequiredViewAsType(source, R.id.txt_re_order, "field 'txt_re_order'", TextView.class);
    target.txt_more_data = Utils.findRequiredViewAsType(source, R.id.txt_more_data, "field 'txt_more_data'", TextView.class);
    // Clicking the rl_gaikuang container, not the txt_more_data text view bound just above,
    // triggers the activity's txt_more_data method.
    view = Utils.findRequiredView(source, R.id.rl_gaikuang, "field 'rl_gaikuang' and method 'txt_more_data'");
    target.rl_gaikuang = Utils.castView(view, R.id.rl_gaikuang, "field 'rl_gaikuang'", RelativeLayout.class);
    rlGaikuangView = view;
    // Same debounced pattern as the txt_check listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_more_data();
      }
    });
    target.txt_sign = Utils.findRequiredViewAsType(source, R.id.txt_sign, "field 'txt_sign'", TextView.class);
    target.txt_send = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txt_send'", TextView.class);
    target.txt_receive = Utils.findRequiredViewAsType(source, R.id.txt_receive, "field 'txt_receive'", TextView.class);
    target.txt_company_name = Utils.findRequiredViewAsType(source, R.id.txt_company_name, "field 'txt_company_name'", TextView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_tel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txt_tel'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_coal_name = Utils.findRequiredViewAsType(source, R.id.txt_coal_name, "field 'txt_coal_name'", TextView.class);
    target.txt_goodType = Utils.findRequiredViewAsType(source, R.id.txt_goodType, "field 'txt_goodType'", TextView.class);
    target.txt_goods_price = Utils.findRequiredViewAsType(source, R.id.txt_goods_price, "field 'txt_goods_price'", TextView.class);
    target.txt_goods_count = Utils.findRequiredViewAsType(source, R.id.txt_goods_count, "field 'txt_goods_count'", TextView.class);
    target.txt_seller_companyname = Utils.findRequiredViewAsType(source, R.id.txt_seller_companyname, "field 'txt_seller_companyname'", TextView.class);
    target.txt_seller_name = Utils.findRequiredViewAsType(source, R.id.txt_seller_name, "field 'txt_seller_name'", TextView.class);
    target.txt_seller_coal = Utils.findRequiredViewAsType(source, R.id.txt_seller_coal, "field 'txt_seller_coal'", TextView.class);
    target.txt_watch_agreement = Utils.findRequiredViewAsType(source, R.id.txt_watch_agreement, "field 'txt_watch_agreement'", TextView.class);
    target.txt_coal_money = Utils.findRequiredViewAsType(source, R.id.txt_coal_money, "field 'txt_coal_money'", TextView.class);
    target.txt_trans_money = Utils.findRequiredViewAsType(source, R.id.txt_trans_money, "field 'txt_trans_money'", TextView.class);
    target.txt_tarnce_free_money = Utils.findRequiredViewAsType(source, R.id.txt_tarnce_free_money, "field 'txt_tarnce_free_money'", TextView.class);
    target.txt_free_money = Utils.findRequiredViewAsType(source, R.id.txt_free_money, "field 'txt_free_money'", TextView.class);
    target.txt_total_money = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txt_total_money'", TextView.class);
    target.good_img = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'good_img'", ImageView.class);
    target.txt_order_number = Utils.findRequiredViewAsType(source, R.id.txt_order_number, "field 'txt_order_number'", TextView.class);
    target.txt_create_time = Utils.findRequiredViewAsType(source, R.id.txt_create_time, "field 'txt_create_time'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    target.txt_arrive_method = Utils.findRequiredViewAsType(source, R.id.txt_arrive_method, "field 'txt_arrive_method'", TextView.class);
    target.txt_pay_method = Utils.findRequiredViewAsType(source, R.id.txt_pay_method, "field 'txt_pay_method'", TextView.class);
    target.txt_copy = Utils.findRequiredViewAsType(source, R.id.txt_copy, "field 'txt_copy'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_phone2 = Utils.findRequiredViewAsType(source, R.id.txt_phone2, "field 'txt_phone2'", TextView.class);
    target.txt_time_read = Utils.findRequiredViewAsType(source, R.id.txt_time_read, "field 'txt_time_read'", TextView.class);
    target.txt_label1 = Utils.findRequiredViewAsType(source, R.id.txt_label1, "field 'txt_label1'", TextView.class);
    target.txt_label2 = Utils.findRequiredViewAsType(source, R.id.txt_label2, "field 'txt_label2'", TextView.class);
    target.txt_label3 = Utils.findRequiredViewAsType(source, R.id.txt_label3, "field 'txt_label3'", TextView.class);
    // The pager, its container rl_pager and the ll_points layout (bound as mLinearLayout) are
    // looked up like the text fields, and none of them gets a listener here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rl_pager = Utils.findRequiredViewAsType(source, R.id.rl_pager, "field 'rl_pager'", RelativeLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'mLinearLayout'", LinearLayout.class);
    target.txt_user_type = Utils.findRequiredViewAsType(source, R.id.txt_user_type, "field 'txt_user_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the activity no longer points at views from the
    // released layout.
    target.twinkRefreshLayout = null;
    target.titleBarLayout = null;
    target.txt_meijia = null;
    target.txt_check_order = null;
    target.txt_cancel = null;
    target.txt_change_price = null;
    target.txt_pay = null;
    target.img_status = null;
    target.txt_order_status = null;
    target.txt_re_order = null;
    target.txt_more_data = null;
    target.rl_gaikuang = null;
    target.txt_sign = null;
    target.txt_send = null;
    target.txt_receive = null;
    target.txt_company_name = null;
    target.txt_user_name = null;
    target.txt_tel = null;
    target.txt_address = null;
    target.txt_coal_name = null;
    target.txt_goodType = null;
    target.txt_goods_price = null;
    target.txt_goods_count = null;
    target.txt_seller_companyname = null;
    target.txt_seller_name = null;
    target.txt_seller_coal = null;
    target.txt_watch_agreement = null;
    target.txt_coal_money = null;
    target.txt_trans_money = null;
    target.txt_tarnce_free_money = null;
    target.txt_free_money = null;
    target.txt_total_money = null;
    target.good_img = null;
    target.txt_order_number = null;
    target.txt_create_time = null;
    target.txt_end_time = null;
    target.txt_arrive_method = null;
    target.txt_pay_method = null;
    target.txt_copy = null;
    target.txt_phone = null;
    target.txt_phone2 = null;
    target.txt_time_read = null;
    target.txt_label1 = null;
    target.txt_label2 = null;
    target.txt_label3 = null;
    target.viewPager = null;
    target.rl_pager = null;
    target.mLinearLayout = null;
    target.txt_user_type = null;

    // Listeners are detached last, through the kept references. Without this the views would keep
    // listeners that still call into the activity.
    txtCheckView.setOnClickListener(null);
    txtCheckView = null;
    rlGaikuangView.setOnClickListener(null);
    rlGaikuangView = null;
  }
}
