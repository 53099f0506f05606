/*
 * Confirms an order for a colliery's coal. The order detail arrives with the launching intent, and
 * the user picks a coal quality and a logistics company on child screens whose results come back
 * through onActivityResult into the three bean fields. Submitting builds a JSON body from those
 * fields and posts it as "acceptOrder". On success the screen shows a toast, posts an event-bus
 * message and closes. A logistics company has to be chosen before submitting, but a coal quality
 * is optional.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanCoalQuality;
import com.ralsarel.mall.bean.BeanEmpty;
import com.ralsarel.mall.bean.BeanLogicCompany;
import com.ralsarel.mall.bean.BeanOrderDetail;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @类名 CheckOrderActivity
 * @描述 : 确认订单
 */
public class CheckOrderActivity extends BaseActivity {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.rl_coal)
    RelativeLayout rl_coal;
    @BindView(R.id.rl_company)
    RelativeLayout rl_company;
    @BindView(R.id.txt_company)
    TextView txt_company;
    @BindView(R.id.txt_coal)
    TextView txt_coal;
    @BindView(R.id.txt_coal_quality)
    TextView txt_coal_quality;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    /**
     * Set once in onActivityCreated. Supplies the buyer company id for the quality screen and the
     * order and colliery ids for submission.
     */
    BeanOrderDetail beanOrderDetail;
    /**
     * Stays null until a coal quality result arrives. Null here leaves qualityPriceConfigId out of
     * the request.
     */
    BeanCoalQuality beanCoalQuality;
    /**
     * Set in onActivityResult at the same time as the company label, so the label text is what
     * onCheck checks for a chosen company.
     */
    BeanLogicCompany beanLogicCompany;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this)
                .setTile("订单详情");
        // The order detail comes from the "INTENTTAG" extra. A missing extra leaves the colliery
        // label empty.
        beanOrderDetail = (BeanOrderDetail) getIntent().getSerializableExtra("INTENTTAG");
        if (beanOrderDetail != null) {
            txt_coal.setText(beanOrderDetail.getCollieryName() == null ? "" : beanOrderDetail.getCollieryName());
        }
    }

    /**
     * Opens coal quality selection with the buyer company id. The result arrives in
     * onActivityResult under 10001.
     */
    @OnClick(R.id.rl_coal_quality)
    public void chooseCoal_quality() {
        startActivityForResult(new Intent(getActivity(), CoalQualityActivity.class)
                .putExtra("INTENTTAG", beanOrderDetail.getBuyerCompanyId()), 10001);
    }

    /**
     * Opens logistics company selection. The result arrives under 10002.
     */
    @OnClick(R.id.rl_company)
    public void onCompany() {
        // No extra is passed, so the company list does not depend on this order.
        startActivityForResult(new Intent(getActivity(), ChooseLogisticsCompanyActivity.class)
                , 10002);
    }

    @OnClick(R.id.btn_ok)
    void onCheck() {
        // A non-empty label means the company result has arrived. A company whose name is null
        // sets the label to "", so it is treated as not chosen and submission stays blocked.
        if (TextUtils.isEmpty(txt_company.getText().toString())) {
            ToastUtil.show("选择物流公司");
            return;
        }
        JSONObject jsonobj = new JSONObject();
        try {
            // A null colliery id is sent as an empty string.
            jsonobj.put("collieryId", beanOrderDetail.getCollieryId() == null ? "" : beanOrderDetail.getCollieryId());
            jsonobj.put("carrierCompanyId", beanLogicCompany.getCompanyId());
            jsonobj.put("id", beanOrderDetail.getId());
            // qualityPriceConfigId is included only when a coal quality was chosen.
            if (beanCoalQuality != null)
                jsonobj.put("qualityPriceConfigId", beanCoalQuality.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON object rendered as a string. If a put throws, the exception is only
        // logged and the fields added before it are still sent.
        ApiManager.doRequest("acceptOrder", true, 1, jsonobj.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>(new CommonCallBack<BeanEmpty>() {
                    // The loading indicator appears when the request starts and is hidden on both
                    // error and completion, so a failure keeps the screen open with its selections
                    // intact.
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BeanEmpty s) {
                        ToastUtil.show("确认成功");
                        // Posts an event with an empty payload and the MESSAGESTATUS6 constant
                        // before the screen finishes, so listening screens are told the order was
                        // accepted.
                        PublicRequest.sendEvenBusMess("", Constants.MESSAGESTATUS6);
                        CheckOrderActivity.this.finish();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Branches on resultCode, so the child screens must return 10001 or 10002 as their result
        // code. A null data intent is ignored entirely, including the super call.
        if (data != null) {
            switch (resultCode) {
                // The quality screen returns its choice under the "CoalQuality" extra. A later
                // selection replaces the earlier one.
                case Constants.RESULTCODE10001:
                    //煤种
                    beanCoalQuality = (BeanCoalQuality) data.getSerializableExtra("CoalQuality");
                    // A null title is shown as empty text.
                    txt_coal_quality.setText(beanCoalQuality.getNormTitle() == null ? "" : beanCoalQuality.getNormTitle());
                    break;
                case Constants.RESULTCODE10002:
                    //物流公司
                    beanLogicCompany = (BeanLogicCompany) data.getSerializableExtra("company");
                    txt_company.setText(beanLogicCompany.getCompanyName() == null ? "" : beanLogicCompany.getCompanyName());
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_checkorder;
    }
}
