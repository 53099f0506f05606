/*
 * Supplies a shared RecyclerView adapter for lists with one row layout: subclasses give the layout
 * and a holder, and the base inflates, binds and counts rows from its own list. Data comes in
 * through setDatas or addDatas, and both end in a full refresh. Each holder attaches a click
 * handler in bind that passes the row's data and position to the adapter's single item listener.
 * The listener is read when the click happens, so it may be set before or after rows are bound.
 */
package com.garrevio.transport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: base adapter
 */

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    public List<T> mList;
    protected LayoutInflater mLayoutInflater;
    protected OnItemClickListener mOnItemClickListener;

    public BaseAdapter(Context context) {
        this.mList = new ArrayList<>();
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen here; datas must not be null, because addAll would throw.
     */
    public BaseAdapter(Context context, List<T> datas) {
        this(context);
        this.mList.addAll(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(mLayoutInflater.inflate(getLayoutResId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(mList.get(position), position);
    }

    /**
     * Clears first, so passing null or an empty list leaves the adapter empty and still refreshes.
     */
    public void setDatas(List<T> datas) {
        mList.clear();
        addDatas(datas);
    }

    public void addDatas(List<T> datas) {
        if ((datas != null) && !datas.isEmpty()) {
            mList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public T getItem(int index) {
        T item = null;
        try {
            item = mList.get(index);
        } catch (Exception ignored) {
        }
        return item;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = mList.size();
        } catch (Exception ignored) {
        }
        return size;
    }

    protected abstract int getLayoutResId();

    protected abstract BaseViewHolder getViewHolder(View itemView);

    /**
     * Inner rather than static, so its click handler reads the adapter's current listener. A
     * subclass that overrides bind keeps row clicks only by calling super.bind or by attaching its
     * own handler.
     */
    public abstract class BaseViewHolder<R> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(R data, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(data, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener<K> {
        void onClick(K data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
