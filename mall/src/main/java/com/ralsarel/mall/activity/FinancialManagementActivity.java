/*
 * Shows the user's account amounts: a ring chart with a total, two text amounts, an optional
 * unpaid-amount row and three menu entries. onActivityCreated builds the entries, draws a
 * placeholder ring and starts the amountForApp request. The result fills the texts and redraws the
 * ring. App.getIsCreit decides whether the unpaid row may show and which BeanAmount fields are
 * read: credit limit figures when it is 1, balance figures otherwise.
 */
package com.ralsarel.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanAmount;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyMoneyCircleView;
import com.ralsarel.mall.view.MyTitleBarLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FinancialManagementActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.shouldPay)
    TextView shouldPay;
    @BindView(R.id.txt_can_use)
    TextView txt_can_use;
    @BindView(R.id.txt_frozen)
    TextView txt_frozen;
    @BindView(R.id.cpv_account)
    MyMoneyCircleView cpv_account;
    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;
    @BindView(R.id.layout_shouldPay)
    LinearLayout layout_shouldPay;



    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        myTitleBarLayout.setActivity(getActivity())
                .setTile("我的资产");

        // Entries are added in the order that matches the positions passed to doIntent: 0, 1, 2.
        EntryViewFactory factory = new EntryViewFactory(getActivity());

        entryViewGroup.add(
                factory.createPerson("交易明细", "", v -> doIntent(0))
        );
        entryViewGroup.add(
                factory.createPerson("充值说明", "", v -> doIntent(1))
        );

        entryViewGroup.add(
                factory.createPerson("提现", "", v -> doIntent(2))
        );

        // Placeholder shown until the request succeeds: a full ring with amount 0.00 and no
        // animation. If the request fails or returns null, the placeholder stays.
        cpv_account.setPercent(1.0F)
                .setAmount("0.00")
                .setAnimaEnable(false)
                .build();

        // The unpaid row shows only for user type 1 with the credit flag 1, though onSuccess
        // writes the unpaid text whenever the flag is 1.
        if (App.getUserType()== 1&&App.getIsCreit()==1){
            layout_shouldPay.setVisibility(View.VISIBLE);
        }else {
            layout_shouldPay.setVisibility(View.GONE);
        }

        getamountForApp();
    }

    /**
     * Maps an entry position to a screen; any other position does nothing.
     */
    private void doIntent(int position) {
        switch (position) {
            case 0:
                 startActivity(new Intent(getActivity(), TransactionListActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), RechargeInstructionActivity.class));
                break;
            case 2:

                // When the pay password flag is 1, the withdrawal entry opens
                // RechargeInstructionActivity instead of CashWithdrawalActivity.
                if (App.getUserBean().getPayPwdIsNull()==1){

                    startActivity(new Intent(getActivity(), RechargeInstructionActivity.class));

                }else {
                    startActivity(new Intent(getActivity(), CashWithdrawalActivity.class));
                }
                break;

            default:
                break;
        }
    }



    /**
     * Supplies the layout resource through the base class hook.
     */
    @Override
    protected int getLayouResId() {
        return R.layout.activity_finanical;
    }

    /**
     * Runs the request on the io scheduler and delivers results on the Android main thread, since
     * the callbacks write to views.
     */
    private void getamountForApp() {
        ApiManager.doRequest("amountForApp", true, 1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<BeanAmount>() {
                    @Override
                    public void onStart() {
                        // Only onError and onCompleted clear the loading indicator, so after
                        // onSuccess it stays until onCompleted.
                        showLoading("请稍后...");
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(BeanAmount amountForApp) {
                        // A null body leaves the placeholder ring and the texts unchanged.
                        if (amountForApp!=null){
                            if(App.getIsCreit()==1){
                                amountForApp.getCreditUnpaid();
                                // Credit figures go through FormatUtil.setContent2 with the rmb
                                // string resource and size 13. The balance branch below prefixes a
                                // literal ¥ instead.
                                FormatUtil.setContent2(txt_can_use,13,getResources().getString(R.string.rmb), FormatUtil.formatPrice(amountForApp.getCreditSurplus(),false));
                                FormatUtil.setContent2(txt_frozen,13,getResources().getString(R.string.rmb), FormatUtil.formatPrice(amountForApp.getCreditFrozen(),false));
                                FormatUtil.setContent2(shouldPay,13,getResources().getString(R.string.rmb), FormatUtil.formatPrice(amountForApp.getCreditUnpaid(),false));
                                // Shares of the credit limit. For example, surplus 600 and frozen
                                // 300 on a limit of 1000 give 0.6, 0.3 and 0.1 for the rest. A zero
                                // limit has no shares, so no arcs are drawn.
                                float per1 = (float)(amountForApp.getCreditSurplus()/amountForApp.getCreditAmount());
                                float per2 = (float)(amountForApp.getCreditFrozen()/amountForApp.getCreditAmount());
                                float per3 = 1-per1-per2;
                                // The centre amount is the credit limit itself, while the segments
                                // come from the shares above.
                                cpv_account.setPercent(amountForApp.getCreditAmount() > 0 ? new float[]{per1,per2,per3} : null)
                                        .setAmount(FormatUtil.formatPrice(amountForApp.getCreditAmount(),false))
                                        .setAnimaEnable(true)
                                        .build();
                            }else {
                                txt_can_use.setText("¥"+FormatUtil.formatPrice(amountForApp.getUseAmount(),false));
                                txt_frozen.setText("¥"+ FormatUtil.formatPrice(amountForApp.getForzenAmount(),false));
                                // Share of the balance that is usable, with the remainder drawn as
                                // the second segment. For example, 250 usable of 1000 gives 0.25
                                // and 0.75. A zero balance has no shares, so no arcs are drawn.
                                float per1 = FormatUtil.floatTofloat((float)(amountForApp.getUseAmount()/amountForApp.getBalanceAmount()));
                                float per2 =  1- per1;
                                cpv_account.setPercent(amountForApp.getBalanceAmount() > 0 ? new float[]{per1,per2} : null)
                                        .setAmount(FormatUtil.formatPrice(amountForApp.getBalanceAmount(),false))
                                        .setAnimaEnable(true)
                                        .build();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                })
                );
    }


}
