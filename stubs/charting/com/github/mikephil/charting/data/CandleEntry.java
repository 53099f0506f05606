/* Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting, not served by Maven Central): a plain renderer, see README.md (Stand-ins). */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    /**
     * Unlike MPAndroidChart, low, open and close are discarded.
     */
    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
