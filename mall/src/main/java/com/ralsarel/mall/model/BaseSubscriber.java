/*
 * Adapts an RxJava Subscriber to a plain four-method callback. Each lifecycle event goes to the
 * callback given at construction, and a null callback turns every event into a no-op.
 */
package com.ralsarel.mall.model;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {
    private OnBaseCallBack onBaseCallBack;

    public BaseSubscriber(OnBaseCallBack onBaseCallBack) {
        this.onBaseCallBack = onBaseCallBack;
    }

    @Override
    public void onStart() {
        if (onBaseCallBack != null) {
            onBaseCallBack.onStart();
        }
    }

    @Override
    public void onCompleted() {
        if (onBaseCallBack != null) {
            onBaseCallBack.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onBaseCallBack != null) {
            onBaseCallBack.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (onBaseCallBack != null) {
            // Each item is converted with toString before it reaches onSuccess, so a null item
            // throws NullPointerException here rather than being forwarded.
            onBaseCallBack.onSuccess(t.toString());
        }
    }

    /** 需要外部获取数据的接口，分别定义内部抽象方法，并在四个方法中回调 */
    public interface OnBaseCallBack {
        /**
         * 成功加载
         *
         * @param response 要响应的变量
         */
        void onSuccess(String response);

        void onStart();

        void onCompleted();

        void onError(Throwable e);

    }
}
