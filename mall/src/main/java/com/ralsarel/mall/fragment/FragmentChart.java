/*
 * Shows data from a BeanGoodsInfo: a row of colliery tabs whose selection fills a goods row, a row
 * of similar goods, and two line charts built from price and freight history records. initData
 * attaches adapters and click handlers to the field lists. reFreshDate later fills those lists and
 * draws both charts, so it must run after initData. Tapping any goods item opens GoodsInfoActivity
 * with that item's id and formatted price.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.GoodsInfoActivity;
import com.ralsarel.mall.adapter.HorizontalGoodsTabAdapter;
import com.ralsarel.mall.adapter.HorizontalListViewAdapter;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.bean.BeanColliery;
import com.ralsarel.mall.bean.BeanFreightHistory;
import com.ralsarel.mall.bean.BeanGoodsInfo;
import com.ralsarel.mall.bean.BeanHomePageGoods;
import com.ralsarel.mall.bean.BeanPriceHistory;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.view.HorizontalListView;
import com.ralsarel.mall.view.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentChart extends BaseFragment {

    @BindView(R.id.lineChart1)
    LineChart chart1;

    @BindView(R.id.lineChart2)
    LineChart chart2;

    @BindView(R.id.ll_char1)
    LinearLayout ll_char1;

    @BindView(R.id.ll_char2)
    LinearLayout ll_char2;

    @BindView(R.id.coal_goods_listView)
    HorizontalListView coal_goods_listView;

    @BindView(R.id.similar_horList)
    HorizontalListView similar_horList;

    @BindView(R.id.tab_ListView)
    HorizontalListView tab_ListView;

    HorizontalGoodsTabAdapter horizontalGoodsTabAdapter;

    HorizontalListViewAdapter simliarListViewAdapter;

    HorizontalListViewAdapter coalListViewAdapter;

    int range = 10;

    /**
     * The three lists are handed to adapters in initData and afterwards changed only in place, by
     * clear, addAll and setSelect, never reassigned.
     */
    List<BeanColliery> collieryList = new ArrayList<>();

    List<BeanHomePageGoods> beanHomePageGoodsList = new ArrayList<>();

    List<BeanHomePageGoods> listCollieryGoods = new ArrayList<>();

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        horizontalGoodsTabAdapter = new HorizontalGoodsTabAdapter(collieryList, getActivity());
        tab_ListView.setAdapter(horizontalGoodsTabAdapter);
        // Tapping the tab that is already selected does nothing; otherwise the selection moves to
        // the tapped colliery and its goods replace the goods row.
        tab_ListView.setOnItemClickListener((parent, view1, position, id) -> {
            if (collieryList.get(position).isSelect())
                return;
            // Clears every flag rather than one remembered index, so exactly one tab is selected
            // afterwards even if several were flagged.
            for (int i = 0; i < collieryList.size(); i++) {
                if (collieryList.get(i).isSelect()) {
                    collieryList.get(i).setSelect(false);
                }
            }
            collieryList.get(position).setSelect(true);
            horizontalGoodsTabAdapter.notifyDataSetChanged();
            listCollieryGoods.clear();
            listCollieryGoods.addAll(collieryList.get(position).getGoodsList());
            // coalListViewAdapter is assigned further down, which works because the lambda reads
            // the field only when a tab is tapped.
            coalListViewAdapter.notifyDataSetChanged();
        });

        coalListViewAdapter = new HorizontalListViewAdapter(getActivity(), listCollieryGoods);
        coal_goods_listView.setAdapter(coalListViewAdapter);
        // Each tap passes the tapped item's goodsId as INTENTTAG and its price, formatted by
        // FormatUtil.f22, as INTENTVALUE.
        coal_goods_listView.setOnItemClickListener(
                (parent, view, position, id) ->
                        startActivity(new Intent(getActivity(), GoodsInfoActivity.class).
                                putExtra("INTENTTAG", listCollieryGoods.get(position).getGoodsId()).
                                putExtra("INTENTVALUE", FormatUtil.f22(listCollieryGoods.get(position).getPrice()))
                        )
        );

        simliarListViewAdapter = new HorizontalListViewAdapter(getActivity(), beanHomePageGoodsList);
        similar_horList.setAdapter(simliarListViewAdapter);
        similar_horList.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(getActivity(), GoodsInfoActivity.class).
                    putExtra("INTENTTAG", beanHomePageGoodsList.get(position).getGoodsId()).
                    putExtra("INTENTVALUE", FormatUtil.f22(beanHomePageGoodsList.get(position).getPrice()))
            );
        });
    }

    /**
     * Does nothing for a null argument. It dereferences the adapters, so it throws
     * NullPointerException if called before initData.
     */
    public void reFreshDate(BeanGoodsInfo beanGoodsInfo) {
        if (beanGoodsInfo == null) return;

        if (beanGoodsInfo.getCollieryList() != null && beanGoodsInfo.getCollieryList().size() > 0) {
            collieryList.clear();
            collieryList.addAll(beanGoodsInfo.getCollieryList());
            // The first colliery is marked selected and its goods are shown. For example, with
            // three collieries tab 0 is highlighted, and the freight chart below also uses index
            // 0's history, matching the highlighted tab.
            collieryList.get(0).setSelect(true);
            horizontalGoodsTabAdapter.notifyDataSetChanged();
            listCollieryGoods.clear();
            listCollieryGoods.addAll(collieryList.get(0).getGoodsList());
            coalListViewAdapter.notifyDataSetChanged();

        } else
            coal_goods_listView.setVisibility(View.GONE);

        if (beanGoodsInfo.getSimilarList() != null && beanGoodsInfo.getSimilarList().size() > 0) {
            beanHomePageGoodsList.clear();
            beanHomePageGoodsList.addAll(beanGoodsInfo.getSimilarList());
            simliarListViewAdapter.notifyDataSetChanged();
        } else
            similar_horList.setVisibility(View.GONE);

        // Set before drawing so that a chart left without data shows this text.
        chart1.setNoDataText("暂无数据");
        chart2.setNoDataText("暂无数据");
        reFreshGoodsPrice(beanGoodsInfo.getGoodsPriceHistoryList());
        // A null list makes reFreshFreightHistory hide the freight chart container.
        if (beanGoodsInfo.getCollieryList() != null && beanGoodsInfo.getCollieryList().size() > 0)
            reFreshFreightHistory(beanGoodsInfo.getCollieryList().get(0).getGoodsFreightHistoryList());
        else
            reFreshFreightHistory(null);
    }

    /**
     * Hides the freight container for null or empty input. Otherwise it plots one point per
     * record, with x as the record's index and y as getFreight() cast to float.
     */
    public void reFreshFreightHistory(List<BeanFreightHistory> goodsFreightHistoryList) {

        if ((goodsFreightHistoryList == null || goodsFreightHistoryList.size() <= 0)) {
            ll_char2.setVisibility(View.GONE);
            return;
        }
        List<String> xValues = new ArrayList<>();
        List<Entry> yValues = new ArrayList<>();  //y轴坐标点
        int size = goodsFreightHistoryList.size();
        // Example: freights 120.5, 118 and 125 give the entries (0, 120.5), (1, 118) and (2, 125),
        // and the x value 1 is labelled with the second record's date.
        for (int i = 0; i < size; i++) {
            xValues.add(goodsFreightHistoryList.get(i).getDate() == null ? "-" : goodsFreightHistoryList.get(i).getDate());
            yValues.add(new Entry(i, (float) goodsFreightHistoryList.get(i).getFreight()));
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, "运价走势");
        lineDataSet.setLineWidth(2.5f); //线条宽度
        lineDataSet.setCircleRadius(4.5f); //圆点大小
        lineDataSet.setHighLightColor(getResources().getColor(R.color.main_yellow));
        lineDataSet.setDrawValues(true); //圆点的值

        List<ILineDataSet> iLineDataSetList = new ArrayList<>();
        iLineDataSetList.add(lineDataSet);

        LineData lineData = new LineData(iLineDataSetList);

        chart2.getDescription().setEnabled(false);  //不显示表格右下角文字
        chart2.setDrawGridBackground(false);  //不显示网格背景
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setGoodsFreightHistoryList(goodsFreightHistoryList, 2);
        mv.setChartView(chart2);  //设置图表视图
        chart2.setMarker(mv);

        XAxis xAxis = chart2.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);    //设置x轴标签显示位置
        xAxis.setDrawGridLines(false);    //不显示网格线
        xAxis.setDrawAxisLine(true);

        // Maps an axis value back to a list index by truncating it, so 1.7 reads record 1. The
        // formatter keeps reading the caller's list whenever labels are drawn, so that list must
        // keep at least as many records as there are entries.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return goodsFreightHistoryList.get((int) value).getDate();
            }
        });

        YAxis axisLeft = chart2.getAxisLeft();
        axisLeft.setLabelCount(5, false); //第一个参数：显示标签的个数，第二个参数表示：是否强制标签个数
        // Both y axes start at zero, so small differences between values look flatter than they
        // would with an auto-scaled minimum.
        axisLeft.setAxisMinimum(0f);

        YAxis axisRight = chart2.getAxisRight();
        axisRight.setLabelCount(5, false);
        axisRight.setDrawGridLines(false); //不绘制右边的网格线
        axisRight.setAxisMinimum(0f);

        // setData comes after all axis and marker settings, and animateX then draws the line left
        // to right over 1050 milliseconds.
        chart2.setData(lineData);
        chart2.animateX(1050);
    }

    /**
     * Built the same way as reFreshFreightHistory but for the price history: it uses
     * getCartfulPrice() for y and hides ll_char1 when the list is null or empty.
     */
    public void reFreshGoodsPrice(List<BeanPriceHistory> goodsPriceHistoryList) {
        if (goodsPriceHistoryList == null || goodsPriceHistoryList.size() <= 0) {
            ll_char1.setVisibility(View.GONE);
            return;
        }
        List<String> xValues = new ArrayList<>();
        List<Entry> yValues = new ArrayList<>();  //y轴坐标点
        int size = goodsPriceHistoryList.size();
        for (int i = 0; i < size; i++) {
            BeanPriceHistory beanPriceHistory = goodsPriceHistoryList.get(i);
            xValues.add(beanPriceHistory.getDate() == null ? "-" : goodsPriceHistoryList.get(i).getDate());
            yValues.add(new Entry(i, (float) beanPriceHistory.getCartfulPrice()));
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, "煤价走势");
        lineDataSet.setLineWidth(2.5f); //线条宽度
        lineDataSet.setCircleRadius(4.5f); //圆点大小
        lineDataSet.setHighLightColor(getResources().getColor(R.color.main_yellow));
        lineDataSet.setDrawValues(true); //圆点的值

        List<ILineDataSet> iLineDataSetList = new ArrayList<>();
        iLineDataSetList.add(lineDataSet);

        LineData lineData = new LineData(iLineDataSetList);

        chart1.getDescription().setEnabled(false);  //不显示表格右下角文字
        chart1.setDrawGridBackground(false);  //不显示网格背景
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setGoodsPriceHistoryList(goodsPriceHistoryList, 1);
        mv.setChartView(chart1);  //设置图表视图
        chart1.setMarker(mv);

        XAxis xAxis = chart1.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);    //设置x轴标签显示位置
        xAxis.setDrawGridLines(false);    //不显示网格线
        xAxis.setDrawAxisLine(true);

        // Truncates the axis value to a record index, just as the freight chart's formatter does.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return goodsPriceHistoryList.get((int) value).getDate();
            }
        });

        YAxis axisLeft = chart1.getAxisLeft();
        axisLeft.setLabelCount(5, false); //第一个参数：显示标签的个数，第二个参数表示：是否强制标签个数
        axisLeft.setAxisMinimum(0f);

        YAxis axisRight = chart1.getAxisRight();
        axisRight.setLabelCount(5, false);
        axisRight.setDrawGridLines(false); //不绘制右边的网格线
        axisRight.setAxisMinimum(0f);

        chart1.setData(lineData);
        chart1.animateX(1050);
    }

    @Override
    protected int getContentResource() {
        return R.layout.frag_chart;
    }
}
