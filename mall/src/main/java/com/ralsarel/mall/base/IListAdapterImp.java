/*
 * Abstract generic base joining BaseRecyclerAdapter with the IListAdapter interface; getItem
 * delegates to the superclass, bindData does nothing, and all three constructors pass their
 * collection, layout id and optional click listener straight to BaseRecyclerAdapter.
 */
package com.ralsarel.mall.base;

import android.widget.AdapterView;

import com.ralsarel.mall.adapter.BaseRecyclerAdapter;

import java.util.Collection;

public abstract class IListAdapterImp<T> extends BaseRecyclerAdapter<T> implements IListAdapter<T> {



    /**
     * Overridden only to delegate; any bounds handling for position comes from
     * BaseRecyclerAdapter.
     */
    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    /**
     * This empty override satisfies the raw IViewAdapter contract; subclasses that need bindData
     * override it.
     */
    @Override
    public void bindData(Object isLastPage) {

    }


    public IListAdapterImp(Collection<T> collection, int layoutId) {
        super(collection, layoutId);
    }

    public IListAdapterImp(int layoutId) {
        super(layoutId);
    }

    public IListAdapterImp(Collection<T> collection, int layoutId, AdapterView.OnItemClickListener listener) {
        super(collection, layoutId, listener);
    }
}
