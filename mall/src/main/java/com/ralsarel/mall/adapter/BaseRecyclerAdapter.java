/*
 * Turns a list of T into RecyclerView rows. onCreateViewHolder inflates mLayoutId for every
 * holder. The framework's onBindViewHolder looks up the item at the position and passes it to the
 * subclass's three-argument onBindViewHolder. Clicks go to whichever listener is set at the moment
 * of the click.
 */
package com.ralsarel.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over one item layout. The list given to the constructor is the adapter's
 * list (callers keep filling it and call notifyDataSetChanged); refresh/loadMore replace or extend
 * it.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    private final List<T> mList;
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(int layoutId) {
        this(new ArrayList<T>(), layoutId, null);
    }

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
        this(collection, layoutId, null);
    }

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId, AdapterView.OnItemClickListener listener) {
        mLayoutId = layoutId;
        // A List argument is kept as it is, so the caller's later edits show up after
        // notifyDataSetChanged. Any other collection is copied once; for example, a Set of 3 items
        // becomes a new ArrayList of 3.
        mList = collection instanceof List ? (List<T>) collection : new ArrayList<>(collection);
        mListener = listener;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        // Delegates, so that a listener set after the holders exist still gets the clicks.
        return new SmartViewHolder(view, (parent1, v, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(parent1, v, position, id);
            }
        });
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    public void refresh(Collection<T> collection) {
        // If the adapter's own list is passed in, the clear is skipped. Otherwise clear would
        // empty the source before addAll copied it, leaving 0 items.
        if (collection != mList) {
            mList.clear();
            mList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void loadMore(Collection<T> collection) {
        // New items go after the current ones; for example, 10 rows plus 5 loaded gives 15, and
        // notifyDataSetChanged redraws them all.
        mList.addAll(collection);
        notifyDataSetChanged();
    }
}
