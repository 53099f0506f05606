/* Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting, not served by Maven Central): a plain renderer, see README.md (Stand-ins). */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class ValueFormatter {
    public String getAxisLabel(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
