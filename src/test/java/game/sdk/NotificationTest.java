/*
 * Checks the local reminder. Going to background schedules an alarm whose intent carries the set
 * text and a title; firing the alarm posts the notification, and coming to foreground removes
 * both. Each test gets a started AppActivity plus the shadow alarm and notification managers that
 * record what the game schedules and posts.
 */
package game.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cocos.adsdk.push.LocalPushManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private AppActivity game;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notes;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        game = (AppActivity) GameHost.start();
        alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        notes = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Intent saved in the next scheduled alarm's PendingIntent; a NullPointerException results if
     * no alarm is scheduled.
     */
    private Intent alarmIntent() {
        return shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void backgroundSchedulesTheReminderAndForegroundClearsIt() {
        AppActivity.setNotificationText("Come back");
        AppActivity.setNotificationDelayTime(30);
        long before = System.currentTimeMillis();
        game.onAppBackground();
        long after = System.currentTimeMillis();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The delay is in minutes: 30 gives a trigger 1,800,000 ms after the call, bounded by the
        // clock read before and after it.
        assertTrue(alarm.triggerAtTime >= before + 30 * 60_000L && alarm.triggerAtTime <= after + 30 * 60_000L);
        assertEquals("Come back", alarmIntent().getStringExtra("text"));
        String title = alarmIntent().getStringExtra("title");
        assertFalse(title.isEmpty());

        // Firing the alarm delivers its intent; the posted notification then shows the intent's
        // text and title.
        alarms.fireAlarm(alarm);
        GameHost.idle(100);
        android.app.Notification posted = notes.getNotification(LocalPushManager.NOTIFICATION_ID);
        assertEquals("Come back", posted.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(title, posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        game.onForeground();
        assertEquals(0, notes.size());

        // Empty text makes the game fall back to a built-in text that is neither empty nor the
        // earlier one.
        AppActivity.setNotificationText("");
        game.onAppBackground();
        String builtIn = alarmIntent().getStringExtra("text");
        assertFalse(builtIn.isEmpty());
        assertNotEquals("Come back", builtIn);
        game.onForeground();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void registerNotificationRepeatsTheReminderEveryDelay() {
        AppActivity.registerNotification();
        AppActivity.setNotificationDelayTime(2);
        AppActivity.setNotificationText("first");
        game.onAppBackground();
        AppActivity.setNotificationText("second");
        // With a 2-minute delay, the alarm still holds "first" at 30 s; by 90 s of looper time,
        // the next scheduled alarm carries "second", the text set after going to background.
        GameHost.idle(30_000);
        assertEquals("first", alarmIntent().getStringExtra("text"));
        GameHost.idle(60_000);
        assertEquals("second", alarmIntent().getStringExtra("text"));
    }
}
