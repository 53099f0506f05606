/*
 * Declares the base view, presenter and model interfaces: a view that shows and hides loading and
 * toast text, a presenter bound to and unbound from a view, and a model whose sendSmsCodeForApp
 * reports through a BaseListener typed on View and String.
 */
package com.ralsarel.mall.contract;

import com.ralsarel.mall.model.BaseListener;

public class BaseContract {
    public interface View {
        void showLoading(String... message);

        void hideLoading();

        void showToastMsg(String msg);
    }

    public interface Presenter {
        void bindView(View view);

        void unBindView();
    }

    public interface Model {
        void sendSmsCodeForApp(String mobileNumber,
                               String bizType,
                               BaseListener<View, String> listener);
    }
}
