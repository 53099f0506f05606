/*
 * Shows a list of address points, one AdressItem view per row, reusing a recycled row by reading
 * the item it stored in its own tag. The first row is bound with updateFirstItem and every later
 * row with update.
 */
package com.ralsarel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralsarel.mall.bean.AddressPoint;
import com.ralsarel.mall.view.AdressItem;

import java.util.ArrayList;

public class AddressSearchResultAdapter extends BaseAdapter {
    private ArrayList<AddressPoint> listPoi;
    private Context context;

    /**
     * Only swaps the list reference. Nothing here tells the list view to redraw.
     */
    public void setListPoi(ArrayList<AddressPoint> listPoi) {
        this.listPoi = listPoi;
    }

    public AddressSearchResultAdapter(ArrayList<AddressPoint> listPoi, Context context){
        this.listPoi = listPoi;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row in that case.
        return listPoi == null ? 0 : listPoi.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AdressItem item;
        if (view == null){
            item = AdressItem.build(context);
            item.setTag(item);
        }else {
            item = (AdressItem)view.getTag();
        }

        // Position 0 is bound through a separate method from the other rows.
        if (i == 0) {
            item.updateFirstItem(listPoi.get(0));

        }else {
            item.update(listPoi.get(i));
        }

        return item;
    }

}
