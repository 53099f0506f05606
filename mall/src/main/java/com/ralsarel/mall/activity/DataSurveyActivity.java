/*
 * Shows order statistics from a BeanOrderDetail passed in the launching Intent under "INTENTTAG".
 * onActivityCreated sets up the status bar and the title bar. When the bean is present, it picks
 * one account row by pay method and fills each count text through FormatUtil.f22. Three status
 * rows then open WaybillActivity with a row code and the same bean, so the next screen gets the
 * data without a new request.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.BeanOrderDetail;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class DataSurveyActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;

    @BindView(R.id.txt_today_sign)
    TextView txt_today_sign;
    @BindView(R.id.txt_today_send)
    TextView txt_today_send;
    @BindView(R.id.txt_today_receive)
    TextView txt_today_receive;
    @BindView(R.id.txt_today_pay)
    TextView txt_today_pay;

    @BindView(R.id.txt_onway)
    TextView txt_onway;
    @BindView(R.id.txt_wait_sign)
    TextView txt_wait_sign;
    @BindView(R.id.txt_has_sign)
    TextView txt_has_sign;
    @BindView(R.id.txt_has_send)
    TextView txt_has_send;
    @BindView(R.id.txt_has_receive)
    TextView txt_has_receive;
    @BindView(R.id.txt_total_account)
    TextView txt_total_account;

    @BindView(R.id.txt_has_pay)
    TextView txt_has_pay;
    @BindView(R.id.txt_available)
    TextView txt_available;
    @BindView(R.id.txt_has_ice)
    TextView txt_has_ice;

    @BindView(R.id.rl_has_ice)
    RelativeLayout rl_has_ice;
    @BindView(R.id.rl_available)
    RelativeLayout rl_available;
    @BindView(R.id.rl_total)
    RelativeLayout rl_total;

    @BindView(R.id.rl_onWay)
    RelativeLayout rl_onWay;
    @BindView(R.id.rl_unSign)
    RelativeLayout rl_unSign;
    @BindView(R.id.rl_hasSign)
    RelativeLayout rl_hasSign;

    BeanOrderDetail beanOrderResult;
    int payType = 2;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this)
                .setTile("数据概况")
                .setLeftText("", null);
        // When the extra is absent the bean is null, so every text keeps its layout default and no
        // row gets a click listener.
        beanOrderResult = (BeanOrderDetail) getIntent().getSerializableExtra("INTENTTAG");

        if (beanOrderResult != null) {
            // Pay method 1 shows only the frozen count row, and any other value shows only the
            // total price row; the available row is hidden in both cases.
            if (beanOrderResult.getPayMethod() == 1) {
                rl_has_ice.setVisibility(View.VISIBLE);
                txt_has_ice.setText(FormatUtil.f22(beanOrderResult.getForzenCount()));
                rl_available.setVisibility(View.GONE);
                rl_total.setVisibility(View.GONE);

            } else {
                rl_has_ice.setVisibility(View.GONE);
                rl_available.setVisibility(View.GONE);
                rl_total.setVisibility(View.VISIBLE);
                txt_total_account.setText(FormatUtil.f22(beanOrderResult.getTotalPrice()));
            }

            // Counts go through FormatUtil.f22 before display, the same as the frozen count and
            // total above.
            txt_today_sign.setText(FormatUtil.f22(beanOrderResult.getTodaySignCount()));
            txt_today_send.setText(FormatUtil.f22(beanOrderResult.getTodaySendCount()));
            txt_today_receive.setText(FormatUtil.f22(beanOrderResult.getTodayReceiveCount()));
            txt_today_pay.setText(FormatUtil.f22(beanOrderResult.getTodayPaymentCount()));

            txt_onway.setText(FormatUtil.f22(beanOrderResult.getOnTheWayCount()));
            txt_wait_sign.setText(FormatUtil.f22(beanOrderResult.getWaitSignCount()));
            txt_has_sign.setText(FormatUtil.f22(beanOrderResult.getSignCount()));
            txt_has_send.setText(FormatUtil.f22(beanOrderResult.getSendCount()));
            txt_has_receive.setText(FormatUtil.f22(beanOrderResult.getReceiveCount()));
            txt_has_pay.setText(FormatUtil.f22(beanOrderResult.getPaymentCount()));

            // Row codes are 1 for the on-the-way row, 2 for the wait-to-sign row and 3 for the
            // signed row.
            rl_onWay.setOnClickListener(v -> goToWayBill(1));
            rl_unSign.setOnClickListener(v -> goToWayBill(2));
            rl_hasSign.setOnClickListener(v -> goToWayBill(3));
        }


    }


    /**
     * Reuses this screen's own input key "INTENTTAG", but with the int row code, and sends the
     * bean under "INTENTVALUE".
     */
    private void goToWayBill(int fromType) {
        startActivity(new Intent(getActivity(), WaybillActivity.class)
                .putExtra("INTENTTAG", fromType)
                .putExtra("INTENTVALUE", beanOrderResult));

    }

    /**
     * Supplies the layout resource through the base class hook.
     */
    @Override
    protected int getLayouResId() {
        return R.layout.activity_datasurvey;
    }
}
