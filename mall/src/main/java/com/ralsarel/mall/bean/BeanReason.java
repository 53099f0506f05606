/*
 * Mutable row state: checked starts false, and nothing here keeps the other rows' ticks in step.
 */
package com.ralsarel.mall.bean;

/**
 * A row of the cancel-reason dialog: its text and whether it is ticked.
 */
public class BeanReason {
    String reason;
    boolean checked;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
