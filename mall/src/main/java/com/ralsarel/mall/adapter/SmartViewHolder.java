/*
 * RecyclerView holder that forwards clicks on its row to an AdapterView.OnItemClickListener with
 * the current adapter position. It gives the row the theme's selectable background when it has
 * none. Chainable helpers set text, text colour and images on child views found by id. Each helper
 * quietly does nothing when the view is missing or of the wrong type.
 */
package com.ralsarel.mall.adapter;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * May be null, in which case clicks are ignored.
     */
    private final AdapterView.OnItemClickListener mListener;

    public SmartViewHolder(View itemView,AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
        // The theme background is applied only when the row has none. The original paddings are
        // read first and restored afterwards, because setting a background drawable can change the
        // view's padding.
        if (itemView.getBackground() == null) {
            TypedValue tv = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            int paddingTop = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            int paddingLeft = itemView.getPaddingLeft();
            int paddingRight = itemView.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)) {
                itemView.setBackgroundResource(tv.resourceId);
            }
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // A negative position means the holder has no adapter position at the moment, so the
            // click is dropped.
            int position = getAdapterPosition();
            if (position >= 0) {
                // No AdapterView exists here, so the first argument is null. Listeners must not
                // rely on it.
                mListener.onItemClick(null, v, position, getItemId());
            }
        }
    }

    public <T extends View> T findViewById(int itemId) {
        // An id of 0 returns the row view itself, so the helpers can target the root. The cast is
        // unchecked and a wrong T fails only where the result is used.
        if (itemId == 0) {
            return (T) itemView;
        }
        return itemView.findViewById(itemId);
    }

    public SmartViewHolder text(int vId, CharSequence text) {
        View v = findViewById(vId);
        // Null or empty text is skipped, so the view keeps whatever text it already had.
        if (v instanceof TextView && !TextUtils.isEmpty(text)) {
            ((TextView) v).setText(text);
        }
        return this;
    }

    /**
     * Sets text from a string resource.
     */
    public SmartViewHolder text(int vId, @StringRes int resId) {
        View v = findViewById(vId);
        if (v instanceof TextView) {
            ((TextView) v).setText(resId);
        }
        return this;
    }

    /**
     * colorResId is a colour resource id, resolved through ContextCompat against the view's
     * context.
     */
    public SmartViewHolder textColorId(int vId, int colorResId) {
        View v = findViewById(vId);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(ContextCompat.getColor(v.getContext(),colorResId));
        }
        return this;

    }

    /**
     * Does nothing when the id does not resolve to an ImageView.
     */
    public SmartViewHolder image(int vId, int resId) {
        View v = findViewById(vId);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
        return this;
    }
}
