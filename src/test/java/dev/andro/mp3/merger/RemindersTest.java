/*
 * Robolectric test of the reminders that MainActivity schedules at launch. It fires the first
 * three scheduled alarm PendingIntents in rotation and reads notification 1 after each. On
 * weekdays it expects the texts to walk through AlarmReceiver's titles in order; on a weekend it
 * expects nothing posted and no stored "counter" preference.
 */
package dev.andro.mp3.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** Fires, in turn, each reminder alarm that the launcher scheduled, and returns what they posted. */
    private static String[] fireEachAlarm(int rounds) throws Exception {
        MainActivity activity = Screens.launch().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());
        String[] posted = new String[rounds];
        for (int i = 0; i < rounds; i++) {
            scheduled.get(i % 3).operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            // Every round reads id 1, so each post replaces the last; the array keeps each round's
            // text.
            Notification shown = shadowOf(notifications).getNotification(1);
            posted[i] = shown == null ? null : shadowOf(shown).getContentText().toString();
        }
        return posted;
    }

    @Test
    public void remindersPostOnWeekdaysInTurnAndSkipWeekends() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String[] posted = fireEachAlarm(6);
        Context context = Screens.launch().get();
        if (today == Calendar.SATURDAY || today == Calendar.SUNDAY) {
            assertNull(posted[5]);
            assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("counter"));
            return;
        }
        AlarmReceiver receiver = new AlarmReceiver();
        for (int i = 0; i < 6; i++) {
            // Titles cycle mod 5 while alarms cycle mod 3. Round 5 fires alarm 2 yet expects
            // titles[0], so the text follows a running count, not which alarm fired.
            assertEquals(receiver.titles[i % 5], posted[i]);
        }
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(context.getString(R.string.app_name), shadowOf(shown).getContentTitle());
        // The last saved intent is the one a tap lands on when the PendingIntent carries several.
        Intent[] opens = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }
}
