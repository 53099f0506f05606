/*
 * Pops up above a highlighted chart point to show its price and, for line data, the date of the
 * matching history entry. A setter supplies either the price or the freight history and sets type
 * to 1 or 2, which refreshContent uses to pick the list to search. The date is found by comparing
 * the entry's y value with each record's price or freight as floats, so it depends on the chart
 * being plotted from those same values.
 */
package com.ralsarel.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.BeanFreightHistory;
import com.ralsarel.mall.bean.BeanPriceHistory;
import com.ralsarel.mall.util.DateUtil;

import java.util.List;

/**
 *    desc   : 商品价格过程
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final TextView txt_price;
    private int type;//类型
    private RelativeLayout rl_pop;
    List<BeanPriceHistory> goodsPriceHistoryList;//历史价格
    List<BeanFreightHistory> goodsFreightHistoryList;//历史运费

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        txt_price = findViewById(R.id.txt_price);
        rl_pop = findViewById(R.id.rl_pop);

    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int position = -1;
        // Candle entries show only their high value and skip the date lookup.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            txt_price.setText("价格:"+Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            if (type == 1) {
                //价格
                for (int i = 0; i < goodsPriceHistoryList.size(); i++) {
                    // No break: when several records share a price, the last matching index wins.
                    // With no match, position stays -1 and the date text keeps its old value.
                    if (e.getY() == (float) goodsPriceHistoryList.get(i).getCartfulPrice()) {
                        position = i;
                    }
                }

                if (position >= 0) {
                    String date = goodsPriceHistoryList.get(position).getDate() == null ? "" : goodsPriceHistoryList.get(position).getDate();
                    // Price-history dates of four characters or fewer are not formatted, while the
                    // freight branch below formats any date.
                    if (date.length() > 4) {
                        tvContent.setText("日期:" + DateUtil.formatYourDate(date, "MM-dd"));
                    }
                }

            } else if (type == 2) {
                //运费
                for (int i = 0; i < goodsFreightHistoryList.size(); i++) {
                    if (e.getY() == (float) goodsFreightHistoryList.get(i).getFreight()) {
                        position = i;
                    }
                }
                if (position >= 0) {
                    String date = goodsFreightHistoryList.get(position).getDate() == null ? "" : goodsFreightHistoryList.get(position).getDate();
                    tvContent.setText("日期:" + DateUtil.formatYourDate(date, "MM-dd"));
                }
            }
            float x = highlight.getY();
            float x1 = e.getY();

            // Shows the y value with no decimals and a thousands separator.
            txt_price.setText("价格:" + Utils.formatNumber(e.getY(), 0, true));

        }
        // The superclass call measures and lays out the marker after the text has changed, so it
        // has to come last.
        super.refreshContent(e, highlight);
    }
    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


    public void setGoodsPriceHistoryList(List<BeanPriceHistory> goodsPriceHistoryList, int type) {
        this.goodsPriceHistoryList = goodsPriceHistoryList;
        this.type = type;
    }

    public void setGoodsFreightHistoryList(List<BeanFreightHistory> goodsFreightHistoryList, int type) {
        this.goodsFreightHistoryList = goodsFreightHistoryList;
        this.type = type;
    }

}
