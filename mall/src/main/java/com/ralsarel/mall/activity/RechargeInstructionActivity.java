/*
 * Shows the recharge instructions for the logged-in user's company: the escrow account, the bank
 * and the account number. onActivityCreated sets the title and calls getData. getData sends the
 * user's companyId to "getCompanyInfo" on an IO thread and gets the reply on the main thread.
 * onSuccess caches the bean in beanCompanyInfo, and reFresh turns it into three label/value rows
 * in entryViewGroup.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanCompanyInfo;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargeInstructionActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;
    /**
     * Set only by a successful non-null response; reFresh reads it and does nothing while it is
     * null.
     */
    BeanCompanyInfo beanCompanyInfo;
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        myTitleBarLayout.setActivity(this).setTile("充值说明");
        getData();
    }
    /**
     * The loading indicator is hidden on both error and completion, so it also goes away when the
     * reply is null and no rows are added.
     */
    public void getData() {
        Map<String, String> bodyContents = new HashMap<>();
        bodyContents.put("companyId", App.getUserBean().getCompanyId());
        ApiManager.doRequest("getCompanyInfo", true, 1, bodyContents).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<>(new CommonCallBack<BeanCompanyInfo>() {
                    @Override
                    public void onSuccess(BeanCompanyInfo resultData) {
                        // A null result keeps the previous state, and the screen shows no rows.
                        if (resultData != null) {
                            beanCompanyInfo = resultData;
                            reFresh();
                        }
                    }
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // The error text is shown to the user as is.
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Appends rows without clearing the group, so each call adds three more rows; it runs once per
     * successful response. Any null field is shown as "-".
     */
    private void reFresh() {
        if (beanCompanyInfo == null) return;
        EntryViewFactory factory = new EntryViewFactory(this);
        entryViewGroup
                .add(factory.createDefault("电子托管账户", beanCompanyInfo.geteAcctNo() == null ? "-" : beanCompanyInfo.geteAcctNo()))
                .add(factory.createDefault("开户行", beanCompanyInfo.getPayBankName() == null ? "-" : beanCompanyInfo.getPayBankName()))
                .add(factory.createDefault("账号", beanCompanyInfo.getClearAcct() == null ? "-" : beanCompanyInfo.getClearAcct()));
    }
    @Override
    protected int getLayouResId() {
        return R.layout.activity_recharge_instruction;
    }
}
