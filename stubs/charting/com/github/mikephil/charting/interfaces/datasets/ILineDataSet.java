/* Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting, not served by Maven Central): a plain renderer, see README.md (Stand-ins). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();
}
