/*
 * Tests LocalNotificationManager against Robolectric's alarm and notification shadows: immediate
 * display, alarm-driven display, replacement on a reused identifier, and cancelling. Each test
 * binds the shared singleton to a fresh Activity in setUp and reads results only through the
 * shadows.
 */
package com.bravomex.localnotifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationManagerTest {
    private Activity activity;
    private LocalNotificationManager manager;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is a singleton shared by every test, so setUp rebinds it to this test's new
        // Activity each time.
        manager = LocalNotificationManager.instance();
        manager.setActivity(activity);
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Requires exactly one posted notification, so a second notification that was added rather
     * than replaced fails the size check.
     */
    private void assertShown(String title, String text) {
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(title, shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void createAndShowNotificationShowsOneWithSilhouetteIconAndReplacesIt() {
        manager.createAndShowNotification("First", "first text");
        assertShown("First", "first text");
        assertEquals(R.drawable.icon_silhouette, notifications.getAllNotifications().get(0).icon);

        manager.createAndShowNotification("Second", "second text");
        // Still exactly one notification after the second call, so the second one replaced the
        // first.
        assertShown("Second", "second text");
    }

    /**
     * Fires the earliest alarm without checking its time, then idles the main looper so the fired
     * broadcast reaches NotificationReceiver.
     */
    private void fireNextAlarm() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showNotificationShowsItWhenTheAlarmFires() {
        manager.showNotification("Scheduled", "scheduled text", 5000, 7);
        // Scheduling alone posts nothing; the notification only comes from the alarm.
        assertEquals(0, notifications.getAllNotifications().size());

        fireNextAlarm();
        assertShown("Scheduled", "scheduled text");
    }

    @Test
    public void showNotificationWithAReusedIdentifierKeepsOneAlarmWithTheLastExtras() {
        manager.showNotification("Old", "old text", 5000, 3);
        // Both calls use identifier 3, so the second replaces the first alarm, and firing it shows
        // the second call's extras.
        manager.showNotification("New", "new text", 5000, 3);
        assertEquals(1, alarms.getScheduledAlarms().size());

        fireNextAlarm();
        assertShown("New", "new text");
    }

    @Test
    public void cancelAllCancelsEveryScheduledAlarm() {
        manager.showNotification("A", "a", 60000, 1);
        manager.showNotification("B", "b", 120000, 2);
        // Distinct identifiers 1 and 2 give two separate alarms, both of which cancelAll must
        // remove.
        assertEquals(2, alarms.getScheduledAlarms().size());

        manager.cancelAll();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
