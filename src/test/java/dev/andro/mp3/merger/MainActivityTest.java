/*
 * Robolectric tests of the launcher screen: the stored launch counter, the frame animation, the
 * alarms it schedules, ad visibility online, offline and with ads removed, and the permission flow
 * behind its buttons. Alarms are read from the shadow AlarmManager and keyed by their target
 * receiver. Expected trigger times are rebuilt from the current clock with Calendar.
 */
package dev.andro.mp3.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Keys each scheduled alarm by the short class name of the component in its PendingIntent's
     * saved intent, such as .firebase.MorningReceiver. If two alarms target the same receiver, the
     * later one in the list replaces the earlier.
     */
    private static Map<String, ShadowAlarmManager.ScheduledAlarm> alarms(Context context) {
        Map<String, ShadowAlarmManager.ScheduledAlarm> byReceiver = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            byReceiver.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName(), alarm);
        }
        return byReceiver;
    }

    /** The next time of day at hour:00, as the launcher computes its daily reminders. */
    private static long next(int hour) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // If now is past today's hour:00, the time moves to tomorrow. At 11:30, next(10) gives
        // tomorrow 10:00 and next(18) gives today 18:00; exactly hour:00:00.000 is not after, so
        // it stays today.
        if (Calendar.getInstance().after(at)) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    @Test
    public void everyCreateStoresLaunchCountPlusOne() {
        // The first launch's count persists in the default shared preferences, so the second
        // launch reads 1 and stores 2 under the key lunch_count.
        Screens.launch();
        MainActivity activity = Screens.launch().get();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("lunch_count", 0));
    }

    @Test
    public void frameAnimationShows() {
        ImageView img = (ImageView) Screens.launch().get().findViewById(R.id.img);
        AnimationDrawable frames = (AnimationDrawable) img.getDrawable();
        // Five frames, with the last one (index 4) shown for 350 ms, and not one-shot, so the
        // animation loops.
        assertEquals(5, frames.getNumberOfFrames());
        assertEquals(350, frames.getDuration(4));
        assertFalse(frames.isOneShot());
    }

    @Test
    public void resumeSchedulesTheReminders() {
        Map<String, ShadowAlarmManager.ScheduledAlarm> alarms = alarms(Screens.launch().get());
        // The plain receiver is keyed .AlarmReceiver because it sits directly in the app package,
        // while the two daily receivers are under .firebase.
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.get(".AlarmReceiver");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 19);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        // The trigger must fall tomorrow between 19:00:00.000 and 19:00:00.999, whatever the
        // current time is.
        long late = reminder.triggerAtTime - tomorrow.getTimeInMillis();
        assertTrue(late >= 0 && late < 1000);
        // This is 43 hours: 43 × 3,600,000 = 154,800,000 ms between repeats.
        assertEquals(43 * 60 * 60 * 1000L, reminder.interval);
        // The daily reminders start at the next 10:00 and the next 18:00; only the evening
        // reminder's interval, one day, is checked.
        assertEquals(next(10), alarms.get(".firebase.MorningReceiver").triggerAtTime);
        assertEquals(next(18), alarms.get(".firebase.EveningReceiver").triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(".firebase.EveningReceiver").interval);
    }

    @Test
    public void onlineTheBannerLoads() {
        MainActivity activity = Screens.launch().get();
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.banner_ad)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void offlineTheAdsAreHidden() {
        Screens.offline();
        MainActivity activity = Screens.launch().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_staticad).getVisibility());
    }

    @Test
    public void removedAdsHideAdsAndSkipTheDailyReminders() {
        Screens.flag("REMOVE_ADS");
        MainActivity activity = Screens.launch().get();
        // With REMOVE_ADS, only .AlarmReceiver is scheduled, and the 10:00 and 18:00 reminders are
        // absent.
        assertEquals(Collections.singleton(".AlarmReceiver"), alarms(activity).keySet());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_staticad).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.banner_ad)).getText().toString());
    }

    @Test
    public void mergerButtonOpensMergerWithPermissionsGranted() {
        // This test has no assertion of its own; it relies on what Screens.open checks while
        // clicking ll_merger and reaching MergerActivity.
        Screens.open(R.id.ll_merger, MergerActivity.class);
    }

    @Test
    public void folderButtonAsksThePermissionsAndOpensMyFolderEvenWhenDenied() {
        Screens.launch().get().findViewById(R.id.ll_button1).performClick();
        // The click goes through Dexter, whose DexterActivity makes the actual runtime permission
        // request.
        DexterActivity dexter = Screens.follow(DexterActivity.class).get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Compared as sets, so the request order does not matter, only that the permissions asked
        // are exactly those in Screens.PERMISSIONS.
        assertEquals(new HashSet<>(Arrays.asList(Screens.PERMISSIONS)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
        int[] denied = new int[Screens.PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every permission is denied, and the flow must still reach MyFolder.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Screens.follow(MyFolder.class);
    }
}
