/*
 * Hands the broadcast's title and message extras to the shared LocalNotificationManager's
 * createAndShowNotification, so a fired alarm becomes a shown notification; absent extras arrive
 * as null.
 */
package com.bravomex.localnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm set by LocalNotificationManager.showNotification carries these two extras.
        LocalNotificationManager.instance().createAndShowNotification(
                intent.getStringExtra("title"), intent.getStringExtra("message"));
    }
}
