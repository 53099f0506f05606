/*
 * Configures an MPAndroidChart LineChart to show one blue line with a value marker. showChart
 * builds the line data through setLineData and attaches it together with a CustomMarkerView. It
 * then sets the description, legend, axes and touch options, and finishes with an animation along
 * X. Colours are read from app resources through the application context.
 */
package com.ralsarel.mall.util;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralsarel.mall.R;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil {

    /**
     * 设置图表
     */
    public static void showChart(Context context, LineChart lineChart, List<String> xAxisValues, List<Entry> yAxisValues, String description, String labelName, String unitName) {
        // The data is set before the styling calls, and the chart applies all of it together when
        // it redraws.
        LineData lineData = setLineData(context, xAxisValues, yAxisValues, labelName);
        lineChart.setData(lineData);
        // When a point is tapped, the marker shows its Y value followed by unitName, using the
        // chart_marker_view layout.
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.chart_marker_view, unitName);
        lineChart.setMarkerView(mv);
        lineChart.setDrawBorders(true);
        Description des=new Description();
        des.setTextSize(16f);
        des.setTextColor(context.getApplicationContext().getResources().getColor(R.color.black));
        des.setText(description);
        lineChart.setDescription(des);// 设置描述
        lineChart.setNoDataText("\u6682\u65e0\u6570\u636e");// 如果没有数据的时候，会显示这个数据
        lineChart.setDrawGridBackground(false);// 不显示网格背景
        // This overrides the earlier setDrawBorders(true), so the chart ends up with no border.
        lineChart.setDrawBorders(false);
        //是否可以拖动
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        // With pinch zoom off, the X and Y axes are zoomed separately rather than together.
        lineChart.setPinchZoom(false);
        Legend mLegend = lineChart.getLegend();  // 设置比例图标示
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setFormSize(8f);
        mLegend.setTextColor(context.getApplicationContext().getResources().getColor(R.color.main_blue));// 颜色
        mLegend.setTextSize(12f);
        mLegend.setEnabled(true);
        //隐藏右侧 Y轴
        YAxis rightAxis = lineChart.getAxisRight(); //获取右侧的 Y轴
        // Only the left axis stays visible, and the data set is tied to LEFT in setLineData, so
        // its values are scaled against that axis.
        rightAxis.setEnabled(false); //设置图表右边的 Y轴禁用
        //设置 X轴
        XAxis mXAxis = lineChart.getXAxis();
        //x轴标签
        mXAxis.setDrawLabels(true);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//将 X轴的值显示在下面
        mXAxis.setDrawGridLines(false);//设置就不会显示竖的线了
        // Draws the line progressively along X over 2500 ms, which is 2.5 seconds.
        lineChart.animateX(2500);
    }

    /**
     * Wraps yAxisValues in one styled LineDataSet and returns it as the only data set of a new
     * LineData.
     */
    private static LineData setLineData(Context context, List<String> xAxisValues, List<Entry> yAxisValues, String labelName) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        LineDataSet mLineDataSet = new LineDataSet(yAxisValues, labelName);
        mLineDataSet.setDrawValues(false);//不显示数值
        mLineDataSet.setDrawCircles(true);//显示点
        mLineDataSet.setHighlightEnabled(true);//选中显示线
        mLineDataSet.setLineWidth(2f);// 设置线的宽度
        mLineDataSet.setCircleSize(4f);// 设置小圆的大小
        mLineDataSet.setColor(context.getApplicationContext().getResources().getColor(R.color.main_blue));
        mLineDataSet.setCircleColor(context.getApplicationContext().getResources().getColor(R.color.main_blue));
        mLineDataSet.setHighLightColor(context.getApplicationContext().getResources().getColor(R.color.main_yellow));
        mLineDataSet.setFillColor(context.getApplicationContext().getResources().getColor(R.color.main_blue));
        mLineDataSet.setDrawCircleHole(false);
        // Alpha is out of 255, so 65 is roughly 25 percent opacity.
        mLineDataSet.setFillAlpha(65);
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);// 线在图表中的显示位置
        // This replaces the labelName passed to the constructor, so the legend shows this fixed
        // text instead.
        mLineDataSet.setLabel("\u6807\u7b7e");
        mLineDataSet.setValueTextSize(14f);
        mLineDataSet.setCubicIntensity(0.2f);
        // This overrides the earlier setDrawFilled(true), so no area under the line is drawn and
        // the fill colour and alpha have no visible effect.
        mLineDataSet.setDrawFilled(false);
        mLineDataSet.setValues(yAxisValues);
        lineDataSets.add(mLineDataSet);
        LineData mLineData = new LineData();
        mLineData.addDataSet(mLineDataSet);

        return mLineData;
    }

}
