package com.bravomex.localnotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class LocalNotificationManager {
    private static LocalNotificationManager instance = null;

    private Activity activity;
    private ArrayList<PendingIntent> intents = new ArrayList<PendingIntent>();

    public void showNotification(String notificationTitle, String notificationText, int millis, int identifier) {
        Intent notificationIntent = new Intent("com.bravomex.petjump.SHOW_NOTIFICATION");
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // The delay is an int of milliseconds, so the longest offset is about 24.8 days; a
        // negative value gives a past time that fires at once.
        cal.add(Calendar.MILLISECOND, millis);
        notificationIntent.putExtra("message",notificationText);
        notificationIntent.putExtra("title",notificationTitle);

        // The identifier is the request code, so reusing one replaces the earlier alarm's extras
        // instead of adding a second alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(activity, identifier, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Every scheduled broadcast is kept so cancelAll can cancel it; the same identifier added
        // twice appears twice in the list.
        intents.add(broadcast);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    broadcast);
        } else {
            // From KitKat on, set() may be batched and delayed, so setExact keeps the requested
            // fire time.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    broadcast);
        }
    }

    public void createAndShowNotification(String notificationTitle, String notificationText)
    {
        // Get a reference to Android's Notification system
        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(
                        Context.NOTIFICATION_SERVICE);

        // Give our notification an icon
        int notificationIcon = getNotificationIcon();

        // Timestamp is now
        long when = System.currentTimeMillis();

        // Instantiate the notification
        Notification notification = new Notification(
                notificationIcon,         // the icon for the status bar
                notificationText,         // the text to display in the ticker
                when);                    // the timestamp for the notification

        // Control default options for our notification
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Associate this notification with a new intent
        Intent intentToFire = new Intent(activity, activity.getClass());
        // Request code 0 and flags 0 mean an existing matching PendingIntent is reused with its
        // old extras.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intentToFire, 0);

        notification.setLatestEventInfo(activity,
                notificationTitle, notificationText,
                contentIntent);

        // A fixed id means each call replaces the notification shown before instead of stacking.
        int id = 1;
        // Send the notification to the system.
        notificationManager.notify(id, notification);
    }

    public void cancelAll() {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        for (PendingIntent pi : intents) {
            alarmManager.cancel(pi);
        }
        // A fresh list drops the cancelled intents so a later cancelAll does not repeat them.
        intents = new ArrayList<PendingIntent>();
    }

    public void setActivity(Activity act) {
        activity = act;
    }

    private LocalNotificationManager() {}

    public static LocalNotificationManager instance() {
        if (instance == null) {
            instance = new LocalNotificationManager();
        }
        return instance;
    }

    private int getNotificationIcon() {
        String packageName = activity.getPackageName();
        Resources packageResources = activity.getResources();
        // Returns 0 when no drawable with that name exists in the app's resources.
        int notificationIcon = packageResources.getIdentifier(
                "icon_silhouette", "drawable", packageName);
        // Check to see if running on Lollipop (API 21) or higher
        boolean isLollipopOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        // On Lollipop and higher the silhouette icon is used
        if (!isLollipopOrHigher)
        {
            // Before Lollipop, use the regular app icon
            notificationIcon = R.drawable.app_icon;
        }
        return notificationIcon;
    }
}
