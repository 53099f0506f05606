/*
 * The button registers itself as its own click listener and keeps the listener a screen sets
 * aside. Each tap runs that listener and then a CountDownTimer. The end time of the count is a
 * static field shared by every TimeButton. onCreate on a new instance can therefore resume the
 * remaining time. The text from before the first count is saved once and put back on finish.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "get code" button: a tap runs the screen's own listener and then counts down (one second a
 * step, 60 s) with the button disabled, showing the seconds left and the text set with
 * setTextAfter; then the first text comes back. The end of a running count outlives the screen,
 * so onCreate of a recreated screen carries it on.
 */
public class TimeButton extends android.support.v7.widget.AppCompatButton implements View.OnClickListener {

    private static final long LENGTH = 60 * 1000;
    /**
     * Measured on the elapsedRealtime clock. Being static, it outlives the instance, and one value
     * serves every TimeButton in the process.
     */
    private static long countEnd;

    private String textAfter = "s";
    private CharSequence textBefore;
    private OnClickListener clickListener;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super so the override below does not capture it; this button stays the registered
        // listener.
        super.setOnClickListener(this);
    }

    /** Text shown after the seconds left while counting down. */
    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    /** Carries on a count started before the screen was recreated. */
    public void onCreate(Bundle savedInstanceState) {
        // For example, with 20 s still to go this counts from 20000 ms. At zero or less nothing
        // starts.
        long left = countEnd - SystemClock.elapsedRealtime();
        if (left > 0) {
            start(left);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept aside instead of being registered, so taps still reach onClick and start the count.
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The end time is stored before the count starts so that a recreated screen can pick it
        // up.
        countEnd = SystemClock.elapsedRealtime() + LENGTH;
        start(LENGTH);
    }

    private void start(long length) {
        // Captured only once, so a resumed count does not take countdown text like "59s" as the
        // text to restore.
        if (textBefore == null) {
            textBefore = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(length, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division: 59999 ms left shows "59" followed by textAfter.
                setText(millisUntilFinished / 1000 + textAfter);
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(textBefore);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks on a detached view. countEnd is left as it is, so a later onCreate can
        // resume.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
