/*
 * Keeps the Context from onAttach and the view bindings from onCreateView until onDestroyView.
 * Loading requests are passed to the host activity when it is a BaseActivity, and toasts go
 * straight to ToastUtil.
 */
package com.ralsarel.mall.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsarel.mall.activity.BaseActivity;
import com.ralsarel.mall.contract.BaseContract;
import com.ralsarel.mall.util.ToastUtil;

/**
 * Base of the fragments: inflates getContentResource(), binds the views, then runs initView and
 * initData in that order.
 */
public abstract class BaseFragment extends Fragment implements BaseContract.View {

    protected Context context;
    private Unbinder unbinder;

    protected abstract int getContentResource();

    protected abstract void initView(View root);

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getContentResource(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initView(root);
        // initData runs after initView, so data code can fill views that initView has prepared.
        // Both run before the root is returned to be attached.
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset stop a repeated onDestroyView from unbinding twice, which
        // throws, as MainActivity_ViewBinding.unbind shows.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showLoading(String... message) {
        // With no activity, or a host of another type, loading requests are silently dropped.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtil.show(msg);
    }
}
