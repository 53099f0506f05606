// Stand-in for AMap's location SDK com.amap.api.location.AMapLocationClientOption: how often
// AMapLocationClient reports and whether it stops after the first fix.
package com.amap.api.location;

public class AMapLocationClientOption {
    private long interval = 2000;
    private boolean onceLocation;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /** No sensors are read here. */
    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    /** Every enabled provider of the device is used. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /**
     * Only Hight_Accuracy is kept; AMap's enum also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
