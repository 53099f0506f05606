/*
 * Connects FragmentChart's seven view fields to views looked up by id in a root view, and clears
 * them again on unbind.
 */
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.ralsarel.mall.R;
import com.ralsarel.mall.view.HorizontalListView;

public class FragmentChart_ViewBinding implements Unbinder {
  private FragmentChart target;

  @UiThread
  public FragmentChart_ViewBinding(FragmentChart target, View source) {
    this.target = target;

    target.chart1 = Utils.findRequiredViewAsType(source, R.id.lineChart1, "field 'chart1'", LineChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.lineChart2, "field 'chart2'", LineChart.class);
    target.ll_char1 = Utils.findRequiredViewAsType(source, R.id.ll_char1, "field 'll_char1'", LinearLayout.class);
    target.ll_char2 = Utils.findRequiredViewAsType(source, R.id.ll_char2, "field 'll_char2'", LinearLayout.class);
    target.coal_goods_listView = Utils.findRequiredViewAsType(source, R.id.coal_goods_listView, "field 'coal_goods_listView'", HorizontalListView.class);
    target.similar_horList = Utils.findRequiredViewAsType(source, R.id.similar_horList, "field 'similar_horList'", HorizontalListView.class);
    target.tab_ListView = Utils.findRequiredViewAsType(source, R.id.tab_ListView, "field 'tab_ListView'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChart target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice. Afterwards the
    // fragment holds no references to the bound views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart1 = null;
    target.chart2 = null;
    target.ll_char1 = null;
    target.ll_char2 = null;
    target.coal_goods_listView = null;
    target.similar_horList = null;
    target.tab_ListView = null;
  }
}
