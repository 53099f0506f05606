/*
 * Runs the cash withdrawal screen. On creation it fetches the withdrawal info into beanCash, then
 * shows the bank name, the last four account characters and the usable amount. The amount field is
 * kept at or below that usable amount. Commit opens a pay password popup, and the withdrawal is
 * posted only when the popup closes holding six characters; on success the screen finishes.
 * beanCash is the shared state: while it is null, the cap, fill-all and commit all do nothing.
 */
package com.ralsarel.mall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanCash;
import com.ralsarel.mall.bean.BeanEmpty;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.util.XInputFilter;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NewPayPwdPop;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @类名 CashWithdrawalActivity
 * @描述 : 提现界面
 */
public class CashWithdrawalActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.txt_company_name)
    TextView txt_company_name;// 开户银行
    @BindView(R.id.txt_can_use)
    TextView txt_can_use;//可用金额
    @BindView(R.id.txt_card_number)
    TextView accountText;//到账账户
    @BindView(R.id.edit_take_cash)
    EditText edit_cash;//取现额度
    @BindView(R.id.txt_freight)
    TextView shouxufeiText;//手续费
    @BindView(R.id.txt_all)
    TextView allText;//全部
    @BindView(R.id.tv_outofmoney)
    TextView tv_outofmoney;
    @BindView(R.id.btn_commit)
    Button btn_commit;//提交按钮


    /**
     * Rebuilt on every commit; its dismiss listener reads the entered password back from it.
     */
    NewPayPwdPop payPwdPop;
    /**
     * Null until getCashAppyEbankInfo succeeds, and stays null if that request fails.
     */
    BeanCash beanCash;//提现信息

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        myTitleBarLayout.setActivity(getActivity())
                .setTile("交易明细");
        XInputFilter.limit(edit_cash);
        //设置输入监听
        RxTextView.textChanges(edit_cash).subscribe(text -> {
            if (text != null && text.length() > 0) {
                btn_commit.setEnabled(true);
                // The parse relies on the field holding a number.
                double dat = Double.parseDouble(text.toString());
                if (beanCash != null && dat > beanCash.getEbankUseAmount()) {
                    // With a usable amount of 100, typing 150 puts "100.00" back in the field.
                    // That setText re-enters this listener, hides the hint because 100 is not
                    // above 100, and returns; the next line then shows it, so the hint stays
                    // visible.
                    edit_cash.setText(FormatUtil.f22(beanCash.getEbankUseAmount()));
                    tv_outofmoney.setVisibility(View.VISIBLE);
                } else {
                    tv_outofmoney.setVisibility(View.GONE);
                }
            } else {
                btn_commit.setEnabled(false);
            }
        });
        // Goes through the text listener like typing, so commit becomes enabled and the over-limit
        // hint hides.
        allText.setOnClickListener(view -> {
            if (beanCash != null) {
                edit_cash.setText(FormatUtil.f22(beanCash.getEbankUseAmount()));
            }
        });
        // Until this succeeds beanCash is null, so amounts are not capped and commit does nothing.
        getCashAppyEbankInfo();
    }

    /**
     * Same fill-all action, reached through the annotation binding.
     */
    @OnClick(R.id.txt_all)
    public void allText() {
        if (beanCash != null) {
            edit_cash.setText(FormatUtil.f22(beanCash.getEbankUseAmount()));
        }
    }

    @OnClick(R.id.btn_commit)
    public void takeCash() {
        // Nothing happens without withdrawal info or with a blank amount.
        if (beanCash == null || TextUtils.isEmpty(edit_cash.getText().toString().trim())) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed before the popup slides in at the bottom.
        imm.hideSoftInputFromWindow(edit_cash.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏输入键盘
        showPwdPop(btn_commit);
    }

    private void showPwdPop(View view) {
        // A fresh popup each time.
        payPwdPop = new NewPayPwdPop(getActivity());
        // Fully transparent popup background; dimming comes from backgroundAlpha instead.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        payPwdPop.setBackgroundDrawable(dw);
        payPwdPop.setFocusable(true);
        // The request is sent only from here, so dismissing with fewer than six characters cancels
        // without contacting the server.
        payPwdPop.setOnDismissListener(() -> {
            // Undoes the dimming from showPwdPop whatever the outcome.
            backgroundAlpha(1f);
            String pwd = payPwdPop.getPwd();
            if (pwd.length() == 6) {
                try {
                    doTakeCash(pwd);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        payPwdPop.setAnimationStyle(R.style.pop_translate_top_buttom);
        // Half opacity while the popup is open; the dismiss listener sets it back to 1.
        backgroundAlpha(0.5f);
        payPwdPop.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 当pop弹出时设置背景透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on each call,
        // including the restore to 1f.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 请求提现信息
     */
    private void getCashAppyEbankInfo() {
        Map<String, String> commidMap = new HashMap<>();
        // The request runs on the io scheduler and callbacks run on the main thread, so onSuccess
        // can update views directly.
        ApiManager.doRequest("cashAppyEbankInfo", true, 1, commidMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<BeanCash>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the loader is hidden on error, and beanCash keeps its previous
                        // value.
                        hideLoading();
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(BeanCash bean) {
                        if (bean != null) {
                            beanCash = bean;
                            txt_company_name.setText(bean.getClearBankName() == null ? "" : bean.getClearBankName());
                            // A missing account falls back to four asterisks. Only the last four
                            // characters are shown, so an account ending in 6789 displays "6789".
                            String ac = bean.getClearAcct() == null ? "****" : bean.getClearAcct();
                            accountText.setText(ac.substring(ac.length() - 4, ac.length()));
                            txt_can_use.setText(FormatUtil.f22(bean.getEbankUseAmount()));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    /**
     * 请求网络，上传提现申请
     */
    private void doTakeCash(String payPwd) {
        Map<String, String> commidMap = new HashMap<>();
        // Sends the trimmed field text, which the text listener has already capped at the usable
        // amount.
        commidMap.put("amount", edit_cash.getText().toString().trim());
        commidMap.put("payPassword", payPwd);
        ApiManager.doRequest("cash", true, 1, commidMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<BeanEmpty>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(BeanEmpty bean) {
                        ToastUtil.show("提现成功!");
                        // Closes the screen on success; on error it stays open with the entered
                        // amount.
                        CashWithdrawalActivity.this.finish();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_cash;
    }
}
