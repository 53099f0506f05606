/*
 * Builds the personal settings screen as a list of entries in onActivityCreated: login password,
 * payment password, current version and cache clearing, plus an exit button that logs out. The
 * cache entry view is kept in dataHuancun so cleanCache can refresh the size shown on it after
 * clearing. Logout calls the server, and only a successful non-empty reply clears local user data,
 * broadcasts the change and returns to MainActivity.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DataCleanManager;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.util.VersionUtils;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonSettingActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;
    @BindView(R.id.tv_exit)
    TextView tv_exit;

    @Override
    protected int getLayouResId() {
        return R.layout.activity_person_setting;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("个人设置");
        EntryViewFactory entry = new EntryViewFactory(getActivity());

        entryViewGroup.add(entry.createPerson("登录密码", "", (v) -> {
            startActivity(new Intent(getActivity(), ForgetPassWordActivity1.class).putExtra("INTENTTAG", "login"));
        }));
        entryViewGroup.add(entry.createPerson("支付密码", "", (v) -> {
            startActivity(new Intent(getActivity(), PayPwdActivity.class));
        }));
        // The version row gets a null listener and is added with a margin of 10 dp, converted to
        // pixels for this device by DimenTool.dip2px.
        entryViewGroup.addWithMargin(entry.createPerson("当前版本", VersionUtils.getAppVersionName(getActivity()), null), DimenTool.dip2px(getActivity(), 10));

        dataHuancun = entry.createPerson("清除缓存", DataCleanManager.getFormatCacheSize(this), (v) -> {
            cleanCache();
        });
        entryViewGroup.add(dataHuancun);
        tv_exit.setOnClickListener(v -> doLoginOut());
    }

    /**
     * Set in onActivityCreated before any click can reach cleanCache, which reads its txt_me_value
     * child.
     */
    View dataHuancun;

    private void cleanCache() {
        // A size under 1000, as reported by DataCleanManager, counts as no cache: the user gets a
        // toast and nothing is cleared.
        if (DataCleanManager.getCacheSize(this) < 1000) {
            ToastUtil.show("当前无缓存");
            return;
        }
        showLoading("");
        // The clear is a direct call between showLoading and hideLoading. The size is read again
        // afterwards so the row shows what remains.
        DataCleanManager.clearAllCache(this);
        ToastUtil.show("清除成功");
        hideLoading();
        ((TextView) dataHuancun.findViewById(R.id.txt_me_value)).setText(DataCleanManager.getFormatCacheSize(this));
    }

    public void doLoginOut() {
        // The logout request runs on an io thread, and its callbacks are delivered on the main
        // thread, where they show toasts and start activities.
        ApiManager.doRequest("logout", true, 1, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            ToastUtil.show("已退出!");
                            // Local user info is cleared only after a non-empty response. An error
                            // leaves the user logged in locally.
                            // Cleared before flag 0 goes out, so the tabs that reload on it
                            // see the user logged out.
                            App.clearUserInfo();
                            PublicRequest.sendEvenBusMess("", 0);
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            finish();
                        } else {
                            // An empty or null reply counts as failure: the user stays on this
                            // screen and sees the reply text, or an empty toast for null.
                            ToastUtil.show((result == null) ? "" : result);
                        }
                    }
                }));
    }
}
