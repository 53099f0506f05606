/*
 * Drives paged RecyclerView lists: subclasses supply the data rows through getLayoutResId and
 * getViewHolder, and an extra loading footer row is appended while mShowFooter is true. setData
 * replaces the list and loadMore appends a page, and both are followed by a full refresh; hasMore
 * turns the footer on or off. Row clicks go through the inner holder's bind to one listener, which
 * receives only the item and not its position.
 */
package com.garrevio.transport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.transport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 支持加载更多的adapter
 */

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter {

    /**
     * Two distinct view type values let RecyclerView keep footer and data holders in separate
     * pools.
     */
    private static final int TYPE_FOOTER = 100;
    private static final int TYPE_NORMAL = TYPE_FOOTER + 1;

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;

    /**
     * Not final: setData and the two-argument constructor store the caller's list itself, so later
     * edits to that list show up here and loadMore adds into it.
     */
    protected List<T> mList;
    protected boolean mShowFooter = true;
    protected OnItemClickListener mOnItemClickListener;

    public LoadMoreAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    public LoadMoreAdapter(Context context, List<T> data) {
        this(context);
        this.mList = data;
    }

    public void setData(List<T> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    public T getItem(int index) {
        if (mList.size() > index) {
            return mList.get(index);
        }
        return null;
    }

    // provide a new View when it's requested
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_FOOTER == viewType) {  //最后一个item 显示loading
            View footView = mLayoutInflater.inflate(R.layout.transport_layout_footer, parent, false);
            return new FooterHolder(footView);
        }
        return getViewHolder(mLayoutInflater.inflate(getLayoutResId(), parent, false));
    }

    //填充onCreateViewHolder方式生成的ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is not a BaseViewHolder, so its position is skipped and mList is never
        // read past its end.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(mList.get(position), position);
        }
    }

    // Returns the item count for the given adapter
    @Override
    public int getItemCount() {
        // With 3 items and the footer shown, this returns 4, and the footer takes position 3.
        int footerCount = mShowFooter ? 1 : 0;
        return mList.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (!mShowFooter) {
            return TYPE_NORMAL;
        }
        // Compares against getItemCount, so only the final slot after every data row is the
        // footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    public void loadMore(List<T> more) {
        this.mList.addAll(more);
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag. getItemCount reads it, so the footer appears or disappears at the next
     * refresh, such as setData or loadMore.
     */
    public void hasMore(boolean hasMore) {
        mShowFooter = hasMore;
    }

    public boolean hasMode() {
        return mShowFooter;
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    protected abstract int getLayoutResId();

    protected abstract BaseViewHolder getViewHolder(View itemView);

    public abstract class BaseViewHolder<R> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(R data, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        //点击事件
                        mOnItemClickListener.onClick(data);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener<K> {
        void onClick(K data);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
