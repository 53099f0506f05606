/*
 * Abstract callback that a model hands to a presenter. It forwards loading and toast calls to the
 * view it holds, and subclasses supply success to receive the result.
 */
package com.ralsarel.mall.model;

import com.ralsarel.mall.contract.BaseContract;

/**
 * Model的回调接口
 */
public abstract class BaseListener<V extends BaseContract.View, D> {
    V view;

    protected BaseListener() {
    }

    public BaseListener(V view) {
        this.view = view;
    }

    /**
     * 显示“加载”提示
     */
    public void showLoading (String ... msg) {
        // The varargs array is passed on as it is, so a call with no arguments reaches the view as
        // an empty array.
        view.showLoading(msg);
    }

    /**
     * 取消显示“加载”提示
     */
    public void hideLoading () {
        view.hideLoading();
    }

    /**
     * 显示Toast提示
     */
    public void showToastMsg (String string) {
        view.showToastMsg(string);
    }

    /**
     * 请求成功回调
     *
     * @param data 要响应的变量
     */
    public abstract void success(D data);

}
