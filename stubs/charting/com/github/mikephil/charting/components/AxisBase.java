/* Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting, not served by Maven Central): a plain renderer, see README.md (Stand-ins). */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Axis settings the app sets. */
public class AxisBase {
    ValueFormatter valueFormatter = new ValueFormatter();
    float axisMinimum;
    int labelCount = 6;
    boolean enabled = true;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /**
     * force is ignored; in MPAndroidChart it makes the axis show exactly count labels.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
