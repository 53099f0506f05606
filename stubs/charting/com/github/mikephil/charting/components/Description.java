/* Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting, not served by Maven Central): a plain renderer, see README.md (Stand-ins). */
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Settings are dropped; MPAndroidChart keeps them.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setText(String text) {
    }
}
