/*
 * Shows the result of a submitted order. It reads the created order and a mine name from the
 * launching Intent, writes the order number and fills a list of labeled rows, then wires two
 * throttled buttons. Rows are added only when the order extra is present; without it the screen
 * keeps only its title and buttons. The call button dials the order's user mobile, and the
 * view-order button posts a bus message with Constants.MESSAGESTATUS3 before opening MainActivity.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanOrderCreated;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.StringUtil;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.concurrent.TimeUnit;

public class CommitSuccessActivity extends BaseActivity {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;

    @BindView(R.id.txt_order_number)
    TextView txt_order_number;

    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;
    @BindView(R.id.btn_call)
    Button btn_call;

    @BindView(R.id.btn_seeOrder)
    Button btn_seeOrder;

    /**
     * Taken from the "INTENTTAG" serializable extra; null when the caller did not supply it.
     */
    BeanOrderCreated beanOrderCreated;

    /**
     * The "" default is replaced in onActivityCreated by the "COLIRYNAME" extra, which is null
     * when that extra is missing.
     */
    String coalName = "";

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("提交订单").setLeftText("返回", null);
        beanOrderCreated = (BeanOrderCreated) getIntent().getSerializableExtra("INTENTTAG");
        coalName = getIntent().getStringExtra("COLIRYNAME");

        EntryViewFactory entryViewFactory = new EntryViewFactory(getActivity());
        if (beanOrderCreated != null) {
            // A missing order number shows as an empty string rather than null.
            txt_order_number.setText(beanOrderCreated.getOrderSn() == null ? "" : beanOrderCreated.getOrderSn());
            // The quantity goes through FormatUtil.formatPrice and gets a ton suffix appended.
            entryViewGroup.add(entryViewFactory.createOrderSuccess("采购数量", FormatUtil.formatPrice(beanOrderCreated.getNumber(), false) + "吨", 0));
            // The delivery window is built as start + "~" + end, so a null date shows as the text
            // "null".
            entryViewGroup.add(entryViewFactory.createOrderSuccess("收货期限", beanOrderCreated.getStartTime() + "~" + beanOrderCreated.getEndTime(), 0));
            entryViewGroup.add(entryViewFactory.createOrderSuccess("收货地址", beanOrderCreated.getAddress() == null ? "-" : beanOrderCreated.getAddress(), 0));
            entryViewGroup.add(entryViewFactory.createOrderSuccess("煤矿", coalName, 0));
            // A goodsType of 1 shows steam coal; every other value, including 0, falls through to
            // coking coal.
            entryViewGroup.add(entryViewFactory.createOrderSuccess("煤种", beanOrderCreated.getGoodsType() == 1 ? "动力煤" : "炼焦煤", 0));
            // A payMethod of 1 shows per-truckload settlement; any other value shows
            // pay-before-delivery.
            entryViewGroup.add(entryViewFactory.createOrderSuccess("付款方式", beanOrderCreated.getPayMethod() == 1 ? "一车一结" : "先款后货", 0));
            // Only the total row passes a color resource; all other rows pass 0.
            entryViewGroup.add(entryViewFactory.createOrderSuccess("订单总价", "￥" + FormatUtil.f22(beanOrderCreated.getTotalPrice()), R.color.color_redF5212D));
        }

        // throttleFirst passes the first click and drops the rest for 2 seconds, so repeated taps
        // dial or navigate only once. Without an order there is no number to dial.
        RxView.clicks(btn_call)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> StringUtil.callPhone(getActivity(), beanOrderCreated == null ? null : beanOrderCreated.getUserMobile()));
        RxView.clicks(btn_seeOrder)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The bus message is posted before MainActivity starts, so it is already sent
                    // by the time that screen opens.
                    PublicRequest.sendEvenBusMess("", Constants.MESSAGESTATUS3);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                });


    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_commit_success;
    }
}
