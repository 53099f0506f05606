/*
 * Posts a simple auto-cancelling notification with a title, text and tap intent, using the context
 * it wraps. getManager fetches the system NotificationManager lazily and caches it per instance,
 * sendNotification builds the notification with getNotification_25 and posts it, and the static
 * NOTIFY_ID, shared by all instances, gives each post a new id so notifications add up instead of
 * replacing one another.
 */
package com.ralsarel.mall.util;

import android.app.Notification;
import android.app.NotificationChannel;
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

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent p) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentIntent(p)
                .setContentText(content)
                .setAutoCancel(true);
    }

    public void sendNotification(String title, String content, PendingIntent p) {
        // Below Android O it posts as it is; on O and later it posts through channel id, created here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Notification notification = getNotification_25(title, content, p).build();
            getManager().notify(NOTIFY_ID, notification);
        } else {
            // The channel is created before every post on O and later, and the builder then names
            // the same id so the notification is posted to it.
            getManager().createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT));
            getManager().notify(NOTIFY_ID, getNotification_25(title, content, p).setChannelId(id).build());
        }
        // Wraps the id back to 0 after Integer.MAX_VALUE instead of overflowing to a negative
        // value.
        if (NOTIFY_ID == Integer.MAX_VALUE) {
            NOTIFY_ID = 0;
        } else {
            NOTIFY_ID = NOTIFY_ID + 1;
        }
    }

}
