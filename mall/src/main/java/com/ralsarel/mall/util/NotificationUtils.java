package com.ralsarel.mall.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

class NotificationUtils extends ContextWrapper {

    public static int NOTIFY_ID = 0;
    private NotificationManager manager;
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";

    public NotificationUtils(Context base) {
        super(base);
    }

    /**
     * Fetched lazily and kept for this instance.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent p) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentIntent(p)
                .setContentText(content)
                .setAutoCancel(true);
    }

    public void sendNotification(String title, String content, PendingIntent p) {
        // Posts only below Android O. On O and later nothing is shown, but the id still advances.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Notification notification = getNotification_25(title, content, p).build();
            getManager().notify(NOTIFY_ID, notification);
        }
        // NOTIFY_ID is static and shared by all instances. Each call uses a new id so earlier
        // notifications are not replaced, and it wraps to 0 instead of overflowing.
        if (NOTIFY_ID == Integer.MAX_VALUE) {
            NOTIFY_ID = 0;
        } else {
            NOTIFY_ID = NOTIFY_ID + 1;
        }
    }

}
