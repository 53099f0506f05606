/*
 * Runs one reusable CountDownTimer and reports the remaining time as days, hours, minutes and
 * seconds. Both start variants cancel any running timer and compute the remaining milliseconds.
 * Each then either starts a new timer or, if the deadline has already passed, calls onFinish at
 * once. onDestroy cancels the timer and drops it.
 */
package com.ralsarel.mall.util;

import android.os.CountDownTimer;

public class CountDownUtil {

    private int interval= 1000; //间隔时间（毫秒）
    private CountDownTimer mTimer;

    /** 将日期字符串转换为时间戳 */
    public static long getTimeStamp(String dateString) {
        return DateUtil.getDateLong(dateString);
    }

    /**
     * @param beginTime 开始时间（秒或毫秒）
     * @param timeLong  总时长，分钟为单位
     */
    public void start(long beginTime, int timeLong,OnCountDownCallBack onBaseCallBack) {
        int mInterval = interval;
        // Total duration in milliseconds; for example, 30 minutes gives 30 × 60 × 1000 =
        // 1,800,000. The product is computed in int before widening, so it wraps above about
        // 35,791 minutes.
        long allTime = timeLong * 60 * mInterval;
        // A 13-digit value is taken as milliseconds. Any other length is treated as seconds and
        // multiplied by 1000, so a 10-digit seconds value gains three zeros.
        boolean digit = String.valueOf(beginTime).length() == 13;
        if (!digit) beginTime = beginTime * mInterval;
        long end = beginTime + allTime;
        long nowTime = System.currentTimeMillis();
        long counts = end - nowTime;//计算剩余时长
        // Cancelling first ensures that at most one timer from this instance keeps ticking.
        if (mTimer != null) mTimer.cancel();
        mTimer = getTimer(counts, mInterval,onBaseCallBack); //传入剩余时长与间隔时间
        long midDiff = nowTime - beginTime;
        // When more time has passed since beginTime than the total duration, the deadline is over:
        // the new timer is created but not started, and onFinish fires straight away.
        if (midDiff > allTime) {//  已超时，直接结束
            if (onBaseCallBack != null) {
                onBaseCallBack.onFinish();
            }
        } else {
            mTimer.start();
        }

    }

    private CountDownTimer getTimer(long counts, final long interval,final OnCountDownCallBack callBack) {
        return new CountDownTimer(counts, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With interval 1000, dividing by interval gives whole seconds. For example,
                // 3,725,000 ms is 3725 s, which is 62 minutes and 5 seconds.
                int l = (int) (millisUntilFinished / interval / 60);
                int l2 = (int) (millisUntilFinished / interval % 60);
                int hour = 0;
                int day = 0;
                // Minutes fold into hours only from 60 upward, so 62 minutes becomes 1 hour 2
                // minutes.
                if (l >= 60) {
                    hour = l / 60;
                    l = l % 60;
                }
                // For example, 1500 minutes becomes 25 hours, which then becomes 1 day 1 hour.
                if (hour >= 24) {
                    day = hour / 24;
                    hour = hour % 24;
                }
                if (callBack != null) {
                    callBack.onProcess(day,hour, l,l2);
                }
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * 根据结束时间倒计时
     */
    public void start(long endTime, OnCountDownCallBack onBaseCallBack) {
        long nowTime = System.currentTimeMillis();
        // endTime must already be in milliseconds, because this variant does no seconds
        // conversion.
        long counts = endTime - nowTime;//计算剩余时长
        if (mTimer != null) mTimer.cancel();
        mTimer = getTimer(counts, interval,onBaseCallBack); //传入剩余时长与间隔时间
        if (endTime < nowTime) {//  已超时，直接结束
            if (onBaseCallBack != null) {
                onBaseCallBack.onFinish();
            }
        } else {
            mTimer.start();
        }
    }

    /**
     * Call this when the owner is destroyed so that no further ticks or finish calls reach the
     * callback.
     */
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface OnCountDownCallBack {
        void onProcess(int day, int hour, int minute, int second);
        void onFinish();
    }
}
