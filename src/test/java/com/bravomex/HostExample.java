/*
 * Runs a text script of plug-in calls against a Robolectric Activity and prints what each call
 * leaves behind. run binds both plug-in singletons to the Activity and grabs the alarm and
 * notification shadows, and only then feeds each line to call. Scheduling calls print the pending
 * alarm count, and showing calls print every posted notification. A wait line moves a simulated
 * clock forward, fires the due alarms and drains the main looper, so scheduled notifications
 * appear as they would on a device.
 */
package com.bravomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.bravomex.localnotifications.LocalNotificationManager;
import com.quararix.appexists.AppExists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the game engine that hosts the plug-ins: it hands them a Robolectric Activity,
 * then makes the calls listed in the file named by -Dcalls, one a line, fields split by '|'.
 * "wait|MILLIS" is the device's part: its clock moves on, and every alarm then due fires.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private Activity activity;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;
    /**
     * Total milliseconds of every wait so far; it only grows, so each wait measures from the start
     * of the script.
     */
    private long waited = 0;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both singletons need the Activity before any scripted call reaches them, so these run
        // before the loop.
        LocalNotificationManager.instance().setActivity(activity);
        AppExists.instance().setActivity(activity);
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank or whitespace-only lines are skipped rather than failing on an empty call
            // name.
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // The bar is escaped because split takes a regex, where a bare '|' matches the empty
            // string; trailing empty fields are dropped, so a missing field fails with an index
            // error in call.
            call(line.split("\\|"));
        }
    }

    /**
     * f[0] picks the call and the rest are its arguments by position; the numeric fields go
     * through parseInt or parseLong and throw on non-numbers.
     */
    private void call(String[] f) {
        switch (f[0]) {
            case "showNotification":
                LocalNotificationManager.instance().showNotification(f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]));
                printAlarms();
                break;
            case "createAndShowNotification":
                LocalNotificationManager.instance().createAndShowNotification(f[1], f[2]);
                printNotifications();
                break;
            case "cancelAll":
                LocalNotificationManager.instance().cancelAll();
                printAlarms();
                break;
            case "checkIfAppExists":
                System.out.println(f[1] + ": " + AppExists.instance().checkIfAppExists(f[1]));
                break;
            case "wait":
                waited += Long.parseLong(f[1]);
                // Example: after wait|5000 and wait|3000, now is the real time plus 8000, so an
                // alarm set 5000 ahead has fired by the first wait.
                long now = System.currentTimeMillis() + waited;
                ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
                // Alarms fire earliest first, and the loop stops at the first one still in the
                // future, so later alarms stay pending for a later wait.
                while (next != null && next.getTriggerAtMs() <= now) {
                    alarms.fireAlarm(next);
                    next = alarms.peekNextScheduledAlarm();
                }
                // Idling the main looper runs the work queued by the fired alarms, so their
                // notifications are posted before printing.
                shadowOf(Looper.getMainLooper()).idle();
                printNotifications();
                break;
            default:
                throw new IllegalArgumentException("unknown call: " + f[0]);
        }
    }

    private void printAlarms() {
        System.out.println(alarms.getScheduledAlarms().size() + " alarm(s) pending");
    }

    private void printNotifications() {
        // An empty list prints a marker line instead of printing nothing.
        if (notifications.getAllNotifications().isEmpty()) {
            System.out.println("no notification shown");
        }
        for (Notification n : notifications.getAllNotifications()) {
            System.out.println("shown: title=\"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" text=\"" + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + "\" icon=" + activity.getResources().getResourceEntryName(n.icon));
        }
    }
}
