/*
 * Lists payment-password actions for the current user and opens the screen for the chosen one. The
 * list is rebuilt in onResume from App.getUserBean(), so returning from SetPayPassWordActivity or
 * FindPayStep1Activity shows entries that match the user's state at that moment.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.UserBean;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class PayPwdActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;

    @Override
    protected int getLayouResId() {
        return R.layout.activity_pwd;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("支付密码");
    }

    @Override
    public void onResume() {
        InitData();
        super.onResume();
    }

    /**
     * Which entries appear depends on getPayPwdIsNull(). A value of 1 gives only the entry that
     * opens SetPayPassWordActivity with INTENTTAG "set". Any other value gives a "change" entry
     * for the same screen and a "findPayPWD" entry for FindPayStep1Activity.
     */
    private void InitData() {
        EntryViewFactory entry = new EntryViewFactory(getActivity());
        UserBean bean = App.getUserBean();

        // Cleared first because this runs on every resume; without it, each resume would append
        // another copy of the entries.
        entryViewGroup.removeAllViews();
        if (bean.getPayPwdIsNull() == 1) {
            entryViewGroup.add(entry.createPerson("设置支付密码", "", v -> {
                // The login name is read again when the entry is tapped and passed as INTENTVALUE.
                startActivity(new Intent(getActivity(), SetPayPassWordActivity.class).putExtra("INTENTTAG", "set")
                        .putExtra("INTENTVALUE", App.getUserBean().getLoginName() + ""));
            }));
        } else {
            entryViewGroup.add(entry.createPerson("修改支付密码", "", v -> {
                startActivity(new Intent(getActivity(), SetPayPassWordActivity.class).putExtra("INTENTTAG", "change")
                        .putExtra("INTENTVALUE", App.getUserBean().getLoginName() + ""));
            }));

            entryViewGroup.add(entry.createPerson("找回支付密码", "", v -> {
                startActivity(new Intent(getActivity(), FindPayStep1Activity.class).putExtra("INTENTTAG", "findPayPWD")
                        .putExtra("INTENTVALUE", App.getUserBean().getLoginName() + ""));
            }));
        }
    }

}
