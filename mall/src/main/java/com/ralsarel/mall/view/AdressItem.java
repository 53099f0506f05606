/*
 * Inflates one adress_item row into a horizontal LinearLayout and fills it from an AddressPoint.
 * update() shows the name and the address, and shows the tick only when the point is checked.
 * updateFirstItem() does the same and then hides the address line.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.AddressPoint;

/**
 * Row of the address picker: a place's name and address, ticked when it is the chosen one. The
 * first row is the map point itself, named by its formatted address.
 */
public class AdressItem extends LinearLayout {
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvChecked;

    public AdressItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.adress_item, this);
        tvName = findViewById(R.id.tv_name);
        tvAddress = findViewById(R.id.tv_address);
        tvChecked = findViewById(R.id.tv_checked);
    }

    public static AdressItem build(Context context) {
        return new AdressItem(context);
    }

    public void updateFirstItem(AddressPoint point) {
        update(point);
        // Has to run after update(), because update() always makes the address visible again when
        // a row is filled anew.
        tvAddress.setVisibility(GONE);
    }

    public void update(AddressPoint point) {
        tvName.setText(point.name);
        tvAddress.setText(point.address);
        tvAddress.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the tick's space, so ticked and unticked rows line up.
        tvChecked.setVisibility(point.isChecked ? VISIBLE : INVISIBLE);
    }
}
