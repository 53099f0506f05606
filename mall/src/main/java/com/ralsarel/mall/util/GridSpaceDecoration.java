/*
 * Item decoration for a grid RecyclerView that leaves itemSpace below every item and to the left
 * of every item except the first in each row of itemNum.
 */
package com.ralsarel.mall.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    /**
     * 每条item间隔大小
     */
    private int itemSpace;
    /**
     * 每行item个数
     */
    private int itemNum;


    public GridSpaceDecoration(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = itemSpace;
        // With itemNum 3, positions 0, 3 and 6 get no left gap; an itemNum of 0 throws
        // ArithmeticException here.
        if (parent.getChildLayoutPosition(view) % itemNum == 0) {
            outRect.left = 0;
        } else {
            outRect.left = itemSpace;
        }
    }
}
