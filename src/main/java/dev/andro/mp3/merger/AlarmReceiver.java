/*
 * Posts a rotating reminder notification when its broadcast arrives, but only on weekdays. A
 * counter kept in the default shared preferences under "counter" picks which of the titles is
 * shown. The counter is advanced and saved after each posted notification, so consecutive weekday
 * alarms step through the titles in order. Tapping the notification opens MainActivity with its
 * parent stack rebuilt.
 */
package dev.andro.mp3.merger;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Indexed by counter; its length is the point at which the rotation wraps.
     */
    String[] titles = {

            "It's time to open Mp3 Merger", "Check for latest updates",
            "Check out the latest features", "Time to play with mp3 merger",
            "Would you like to use the App now"
    };


    int counter;
    SharedPreferences pref;

    @Override
    public void onReceive(Context context, Intent intent) {

        Calendar cal = GregorianCalendar.getInstance();
        int dayofWeek = cal.get(Calendar.DAY_OF_WEEK);

        pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Reloaded from preferences on every broadcast, so the rotation carries across alarms; it
        // is 0 on the first run.
        counter = pref.getInt("counter", 0);

        // cycle back to the first title once all have been shown
        if (counter == titles.length) {
            counter = 0;
        }
        // Saturday and Sunday alarms post nothing and save nothing, so the rotation resumes on the
        // next weekday.
        if (dayofWeek != Calendar.SUNDAY && dayofWeek != Calendar.SATURDAY) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context)
                    .setSmallIcon(R.drawable.icon64)
                    .setContentTitle(

                            context.getResources().getString(R.string.app_name))
                    .setContentText(titles[counter]);

            Intent intent1 = new Intent(context, MainActivity.class);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);


            stackBuilder.addParentStack(MainActivity.class);

            // adds the Intent to the top of the stack


            stackBuilder.addNextIntent(intent1);


            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);

            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 makes each new notification replace the previous one instead of
            // stacking.
            nm.notify(1, builder.build());
            // Example with five titles: a stored 4 shows the fifth title and saves 5; the next
            // weekday alarm resets 5 to 0 and shows the first.
            counter++;
            SharedPreferences.Editor editor = pref.edit();

            editor.putInt("counter", counter);
            // commit writes synchronously, so the new index is stored before onReceive returns.
            editor.commit();

        }

    }

}
