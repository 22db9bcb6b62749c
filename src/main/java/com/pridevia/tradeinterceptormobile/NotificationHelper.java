/*
 * Posts a status-bar notification whose text expands to the full message; tapping it brings
 * MainHost forward and dismisses the notification. Each call sets up the channel, the tap intent
 * and the notification again, then posts under the next id from a shared counter.
 */
package com.pridevia.tradeinterceptormobile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Shows a message (a push, an alarm) in the status bar; touching it opens the app.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "tradeinterceptor_messages";
    /**
     * Read and incremented only under the class lock in showNotification.
     */
    private static int nextId;

    public static void showNotification(Context context, String message, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service nothing is shown.
        if (manager == null) {
            return;
        }
        // Channels exist from Android 8.0; creating an existing channel again keeps the user's
        // settings for it, so repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainHost.class);
        // NEW_TASK lets a non-activity context start the activity; REORDER_TO_FRONT brings an
        // existing MainHost forward instead of starting another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.alarm)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        synchronized (NotificationHelper.class) {
            // Ids cycle from 0 to 99, so a nextId of 105 posts id 5 and replaces notification 5 if
            // it is still shown; the lock keeps two threads from taking the same id.
            manager.notify(nextId++ % 100, builder.build());
        }
    }
}
