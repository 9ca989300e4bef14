/*
 * Reads the show_noti flag from the app's shared preferences, where a missing value counts as on.
 * When the flag is on, posts a notification that opens Launcheractivity when tapped and carries a
 * Dismiss action built by NotificationActivity. The fixed ID 100 makes each new alarm replace an
 * earlier unread notification instead of adding another.
 */
package com.cyrovia.videoeditor.mp4converter.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovia.videoeditor.mp4converter.Launcheractivity;
import com.cyrovia.videoeditor.mp4converter.NotificationActivity;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

/**
 * Receives the daily 21:00 alarm that both home screens set and, while the "show_noti" setting is
 * on, posts notification 100 inviting the user back.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean showNoti = context.getSharedPreferences("com.cyrovia.videoeditor.mp4converter", Context.MODE_PRIVATE)
                .getBoolean("show_noti", true);
        if (!showNoti) {
            return;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across alarms instead
        // of creating a new one each time.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Launcheractivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Convert a video to MP3 or cut a new ringtone today.")
                .setContentIntent(open)
                .setAutoCancel(true)
                .addAction(0, "Dismiss", NotificationActivity.createPendingIntent(context))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, notification);
    }
}
