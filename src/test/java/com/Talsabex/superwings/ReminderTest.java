/*
 * Covers the stamina reminder: saveVigorContDownTime then pause schedules an alarm whose intent
 * posts a notification; no alarm when vigor is full or reminders are off; MyReceiver clears the
 * notification for a broadcast with no title; and setIsReminder stops and resumes JPush.
 */
package com.Talsabex.superwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** The stamina reminder and the push switch. */
public class ReminderTest extends GameCase {

    @Test
    public void pauseSetsAnAlarmThatPostsTheReminder() throws Exception {
        MainActivity.saveVigorContDownTime(0, 300, 2);
        controller.pause();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // With arguments 0, 300 and 2 the alarm must be set 1500 s after now, on the
        // elapsed-realtime clock.
        assertEquals(SystemClock.elapsedRealtime() + 1500 * 1000, alarm.getTriggerAtMs());
        // Sending the PendingIntent plays the alarm going off; idling then delivers the broadcast.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("超级飞侠", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.app_icon, notification.icon);
    }

    @Test
    public void noAlarmWhenVigorIsFullOrRemindersAreOff() {
        // The first case, 0, 0 and 5, must leave nothing scheduled when paused.
        MainActivity.saveVigorContDownTime(0, 0, 5);
        controller.pause();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        // Resumed first so the controller can pause again in lifecycle order.
        controller.resume();
        activity.setIsReminder("false");
        MainActivity.saveVigorContDownTime(0, 300, 2);
        controller.pause();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void broadcastWithoutTitleClearsTheReminder() {
        Intent reminder = new Intent(activity, MyReceiver.class).putExtra("title", "t").putExtra("msg", "m");
        activity.sendBroadcast(reminder);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // Same receiver and message but no title, which must remove the notification posted above.
        activity.sendBroadcast(new Intent(activity, MyReceiver.class).putExtra("msg", "m"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void reminderSwitchStopsAndResumesPush() {
        activity.setIsReminder("false");
        assertFalse(activity.IsReminder);
        activity.setIsReminder("later");
        // Any value other than "true" counts as off, "later" included.
        assertFalse(activity.IsReminder);
        activity.setIsReminder("true");
        assertTrue(activity.IsReminder);
        // Traced: onResume comes from setup, "false" removes local notification 111111 and stops
        // push, "later" adds no JPush line, and "true" resumes push.
        assertEquals(Arrays.asList("onResume", "removeLocalNotification 111111", "stopPush", "resumePush"), logs("JPush"));
    }
}
