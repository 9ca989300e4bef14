/*
 * A short-lived activity that dismisses a notification: createPendingIntent launches it with
 * notification id 100, and onCreate cancels that id and finishes without setting a layout.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NotificationActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManager mNotificationManager;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(getIntent().getIntExtra("notification_id", -1));
        finish();
    }

    public static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // Starts it in a fresh task, clearing any task already holding it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("notification_id", 100);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
