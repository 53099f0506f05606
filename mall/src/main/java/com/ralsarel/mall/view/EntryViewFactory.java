/*
 * Builds single row views for detail and list screens by inflating a layout and filling its label
 * and value TextViews. A factory instance holds a Context and a layout id, and createLightText,
 * createNoUnderline and createWithIcon inflate that layout. The other create methods inflate their
 * own fixed layouts. Most of these methods show a null text as "-", and a colour or icon argument
 * of 0 leaves the layout's own styling in place. The nested Builder does the same for one
 * configurable row, takes its Context only at build time, and can build several views from one
 * setup.
 */
package com.ralsarel.mall.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.util.ToastUtil;

public class EntryViewFactory {
    /**
     * Any layout used by the factory or the Builder must contain TextViews with ids tv_entry_key
     * and tv_entry_value, or findViewById returns null and setText throws.
     */
    public static final int LAYOUT_DEFAULT = R.layout.item_entryview;
    public static final int LAYOUT_NEW = R.layout.item_entryview_new;

    /**
     * Set once by the constructors and read on each inflate, so all instance-layout rows from one
     * factory share a layout.
     */
    int mEntryViewId;
    Context mContext;
    public EntryViewFactory(Context context) {
        this(context, LAYOUT_DEFAULT);
    }

    public EntryViewFactory(Context context, int entryViewId) {
        this.mContext = context;
        this.mEntryViewId = entryViewId;
    }
    /**
     * 生成左右两段的view
     * @param key
     * @param value
     * @return
     */
    public View createDefault(String key, String value) {
        // Colour 0 is the "keep the layout colour" marker in createLightText.
        return createLightText(key, value, 0, 0);
    }

    /**
     * 生成只有文字的view
     * @param key
     * @param value
     * @return
     */
    public View createLightText(String key, String value, int keyColor, int valueColor) {
        // With a null parent, the root's layout attributes are not applied here, so the container
        // that adds this row decides its size.
        View view = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tvEntryKey = view.findViewById(R.id.tv_entry_key);
        TextView tvEntryValue = view.findViewById(R.id.tv_entry_value);
        tvEntryKey.setText(key);
        tvEntryValue.setText(value);
        // Because 0 means "unset", a fully transparent black (0x00000000) cannot be applied
        // through this method.
        if (keyColor != 0) tvEntryKey.setTextColor(keyColor);
        if (valueColor != 0)tvEntryValue.setTextColor(valueColor);
        return view;
    }

    /**
     * 生成无线段的view
     * @param key
     * @param value
     * @return
     */
    public View createNoUnderline(String key, String value) {
        return createNoUnderline(key, value, 0, 0);
    }

    public View createNoUnderline(String key, String value, int keyColor, int valueColor) {
        View lightView = createLightText(key, value, keyColor, valueColor);
        // INVISIBLE rather than GONE keeps the underline's space, so this row has the same height
        // as a row with an underline. The layout in mEntryViewId must contain a view with id
        // underline.
        lightView.findViewById(R.id.underline).setVisibility(View.INVISIBLE);
        return lightView;
    }

    /**
     * 创建订单成功条目样式
     * @param item_label
     * @param item_value
     * @param item_valur_text_colur
     * @return
     */
    public View createOrderSuccess(String item_label, String item_value, int item_valur_text_colur) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_intfo_unverline, null);
        TextView txtItemLabel = view.findViewById(R.id.item_label);
        TextView txtItemValur = view.findViewById(R.id.item_value);
        // A colour of 0 leaves the value colour from item_intfo_unverline.
        if (item_valur_text_colur != 0) {
            txtItemValur.setTextColor(item_valur_text_colur);
        }
        // Only null becomes "-"; an empty string is shown as empty.
        txtItemLabel.setText(item_label == null ? "-" : item_label);
        txtItemValur.setText(item_value == null ? "-" : item_value);
        return view;
    }

    /**
     * 创建用户属性条目
     * @param attributeName
     * @param attributeValue
     * @param clickListener
     * @return
     */
    public View createPerson(String attributeName, String attributeValue, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person, null);
        TextView txtLabel = view.findViewById(R.id.txt_me_label);
        TextView txtValue = view.findViewById(R.id.txt_me_value);
        txtLabel.setText(attributeName == null ? "-" : attributeName);
        txtValue.setText(attributeValue == null ? "-" : attributeValue);
        // With a null listener no click handler is attached to the row.
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return view;
    }

    /**
     * 订单基本信息界面的条目
     * @param label
     * @param value
     * @param codeForCopy
     */
    public View createOrderinfo(String label, String value, final String codeForCopy) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_image, null);
        TextView txt_label = view.findViewById(R.id.detail_label);
        TextView txt_value = view.findViewById(R.id.detail_value);
        TextView tvCopy = view.findViewById(R.id.detail_txt_copy);
        txt_label.setText(label == null ? "-" : label);
        txt_value.setText(value == null ? "-" : value);
        // The copy handler is attached only when codeForCopy is non-null and non-empty. What goes
        // to the clipboard is codeForCopy, which may differ from the displayed value.
        if (!TextUtils.isEmpty(codeForCopy)) {
            tvCopy.setOnClickListener(view1 -> {
                // The lambda captures mContext, so the row keeps the factory's Context reachable
                // for as long as the row view exists.
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("订单编号", codeForCopy);
                clipboard.setPrimaryClip(clip);
                ToastUtil.show("已复制到剪贴板");
            });
        }
        return view;
    }

    /**
     * 试算运费的界面中的条目
     * @param label
     * @param value
     * @return
     */
    public View createTryComputeFreightText(String label, String value) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_good_price, null);
        TextView txt_label = rootView.findViewById(R.id.txt_label);
        TextView txt_labe2 = rootView.findViewById(R.id.txt_labe2);
        TextView txt_value = rootView.findViewById(R.id.txt_value);

        txt_label.setText(label == null ? "-" : label);
        // GONE removes the middle label from layout entirely, so this row shows two texts instead
        // of the three that createRedText shows.
        txt_labe2.setVisibility(View.GONE);
        // The value is wrapped into a sentence, e.g. "120" becomes "发出运价约为120元/吨", while null
        // shows a bare "-" without the wrapper.
        txt_value.setText(value == null ? "-" : "发出运价约为" + value + "元/吨");
        // This always overrides the layout's value colour with color_bf.
        txt_value.setTextColor(ContextCompat.getColor(mContext, R.color.color_bf));
        return rootView;
    }

    /**
     * 生成三段文字的条目
     * @param label
     * @param label2
     * @param value
     * @return
     */
    public View createRedText(String label, String label2, String value) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_good_price, null);
        TextView txt_label = rootView.findViewById(R.id.txt_label);
        TextView txt_labe2 = rootView.findViewById(R.id.txt_labe2);
        TextView txt_value = rootView.findViewById(R.id.txt_value);

        txt_label.setText(label == null ? "-" : label);
        txt_labe2.setText(label2 == null ? "-" : label2);
        txt_value.setText(value == null ? "-" : value);
        return rootView;
    }

    /**
     * 带左侧图标的条目
     * @param strKey
     * @param strValue
     * @param resId
     * @return
     */
    public View createWithIcon(String strKey, String strValue, int resId, int rightIcon) {
        View viewRoot = LayoutInflater.from(mContext).inflate(mEntryViewId, null);
        TextView tv_key = viewRoot.findViewById(R.id.tv_entry_key);
        TextView tv_value = viewRoot.findViewById(R.id.tv_entry_value);
        tv_key.setText(strKey);
        tv_value.setText(strValue);
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to the
        // minimum size first; without them the icon would have empty bounds.
        if (resId != 0) {
            Drawable drawable = mContext.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_key.setCompoundDrawables(drawable, null, null, null);
        }
        if (rightIcon != 0) {
            Drawable drawable = mContext.getResources().getDrawable(rightIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The right icon also goes on the key text. setCompoundDrawables replaces all four
            // sides, so when both resId and rightIcon are non-zero, this call removes the left
            // icon set just above.
            tv_key.setCompoundDrawables(null, null, drawable, null);
        }
        return viewRoot;
    }

    /**
     * 通过builder形式创建自定义的view
     */
    public static class Builder {
        /**
         * Defaults give "-" on both sides, grey (0xff999999) left text, dark (0xff333333) right
         * text and a white background, all as opaque ARGB ints.
         */
        int layout_id;
        String leftText = "-";
        String rightText = "-";
        int leftTextColor = 0xff999999;
        int rightTextColor = 0xff333333;
        int bgColor = 0xffffffff;
        /**
         * A drawable id of 0 means no icon on that side.
         */
        int leftDrawable = 0;
        int rightDrawable = 0;
        View.OnClickListener allClick = null;
        View.OnClickListener rightClick = null;
        /**
         * An id of 0 leaves the built view without an id.
         */
        int id;

        public Builder(int layout_id) {
            this.layout_id = layout_id;
        }

        public Builder() {
            this(LAYOUT_DEFAULT);
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        /**
         * This overwrites both "-" defaults, so passing null here sends null to setText instead of
         * "-".
         */
        public Builder text(String leftText, String rightText) {
            this.leftText = leftText;
            this.rightText = rightText;
            return this;
        }

        public Builder leftDrawable(int leftDrawable) {
            this.leftDrawable = leftDrawable;
            return this;
        }

        public Builder rightDrawable(int rightDrawable) {
            this.rightDrawable = rightDrawable;
            return this;
        }

        public Builder leftTextColor(int color) {
            this.leftTextColor = color;
            return this;
        }

        public Builder rightTextColor(int color) {
            this.rightTextColor = color;
            return this;
        }

        public Builder bgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder allClick(View.OnClickListener allClick) {
            this.allClick = allClick;
            return this;
        }

        public Builder rightClick(View.OnClickListener rightClick) {
            this.rightClick = rightClick;
            return this;
        }

        @SuppressLint("ResourceAsColor")
        public View build(Context context) {
            View view = LayoutInflater.from(context).inflate(layout_id, null);
            TextView tvEntryKey = view.findViewById(R.id.tv_entry_key);
            TextView tvEntryValue = view.findViewById(R.id.tv_entry_value);
            tvEntryKey.setText(leftText);
            tvEntryValue.setText(rightText);
            if (leftTextColor != 0) tvEntryKey.setTextColor(leftTextColor);
            if (rightTextColor != 0) tvEntryValue.setTextColor(rightTextColor);
            // Every colour field uses 0 as "unset", so 0 passed to any colour setter keeps the
            // layout's colour or background.
            if (bgColor != 0) view.setBackgroundColor(bgColor);
            if (leftDrawable != 0) {
                Drawable drawable = context.getResources().getDrawable(leftDrawable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvEntryKey.setCompoundDrawables(drawable, null, null, null);
            }
            if (rightDrawable != 0) {
                Drawable drawable = context.getResources().getDrawable(rightDrawable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Unlike createWithIcon, the right drawable is placed on the value text and the
                // left one on the key text, so both icons can appear together.
                tvEntryValue.setCompoundDrawables(null, null, drawable, null);
            }
            if (allClick != null) view.setOnClickListener(allClick);
            // rightClick is attached to the value TextView only, while allClick covers the whole
            // row.
            if (rightClick != null) tvEntryValue.setOnClickListener(rightClick);
            if (id != 0) view.setId(id);
            return view;
        }
    }
}
