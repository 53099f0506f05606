/*
 * Base presenter that pairs a view with a model. bindView sets the view and unBindView clears it,
 * and the model is built once from getModel.
 */
package com.ralsarel.mall.presenter;

import com.ralsarel.mall.contract.BaseContract;

public abstract class BasePresenter<V extends BaseContract.View, M extends BaseContract.Model> implements BaseContract.Presenter {

    public V view;

    public M model;

    public BasePresenter() {
        // getModel runs inside the superclass constructor, before subclass field initialisers, so
        // overrides must not read subclass fields.
        this.model = getModel();
    }

    @Override
    public void bindView(BaseContract.View view) {
        this.view = (V) view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    public abstract M getModel();
}
