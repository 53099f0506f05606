/*
 * Gathers calls several screens share: requesting an SMS code, broadcasting a MessageEvent over
 * the default EventBus, and ending a refresh layout's loading states while swapping the list for
 * an empty view. Every method is static and no state is kept.
 */
package com.ralsarel.mall.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.view.EmptyView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests and steps shared by several screens.
 */
public class PublicRequest {

    /** Has the server send an SMS code to mobile. */
    public static void getCode(String mobile, Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The request runs on the io scheduler and the callback on the main thread, so the toasts
        // are shown from the UI thread.
        ApiManager.doRequest("msgSend", false, 1, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object model) {
                        ToastUtil.show("验证码已发送");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error's message is shown as it is; a null message shows nothing,
                        // since ToastUtil skips empty text.
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /** Posts a MessageEvent (see Constants for the flags) to the screens that listen. */
    public static void sendEvenBusMess(String message, int flag) {
        Constants.MessageEvent event = new Constants.MessageEvent();
        event.setFlag(flag);
        event.setMessage(message);
        // Only screens registered on the default bus receive it, and each tells events apart by
        // flag.
        EventBus.getDefault().post(event);
    }

    /**
     * Ends a refresh or load-more; with an empty view, shows it instead of the list when the list
     * is empty.
     */
    public static void finishRefresh(TwinklingRefreshLayout refreshLayout, RecyclerView recyclerView, String msg, EmptyView emptyView, boolean isEmpty) {
        // Both are finished because the caller need not say which of refresh or load-more was
        // running.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
        // Without an empty view, list visibility is left alone; with one, recyclerView must be
        // non-null.
        if (emptyView != null) {
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }
}
