/*
 * Home screen that plays a looping frame animation and routes taps to settings, the merger screen
 * or the saved-files screen, the last two after a runtime permission request. It also schedules
 * repeating alarms: daily morning and evening broadcasts when the FastSave flag REMOVE_ADS is
 * unset, and the AlarmReceiver reminder on every resume. Each resume then decides, from FastSave
 * flags and connectivity, whether to load a banner ad, run the consent process or hide the ad
 * containers. Back presses lead to an exit screen or an exit dialog, chosen by the same flags.
 */
package dev.andro.mp3.merger;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import dev.andro.mp3.merger.firebase.EveningReceiver;
import dev.andro.mp3.merger.firebase.MorningReceiver;

import java.util.Calendar;
import java.util.List;

import rb.exit.nativelibrary.MyExitView;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Persisted counts are stored under this key string; changing it would restart the count at
     * zero.
     */
    private static final String LAUNCH_COUNT = "lunch_count";
    private AnimationDrawable Anim;
    ImageView img;
    ImageView img_info;
    Animation push_animation;
    Button ll_merger, ll_button1;
    private int launchCount;
    private SharedPreferences sharedPreferences;

    // AdMob
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout, rel_static_ad_layout;
    /**
     * Set to this activity in onCreate and passed to the consent helper alongside the activity
     * itself.
     */
    Activity home_activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mptcm_first);

        home_activity = this;
        MyExitView.init(this);

        // Because these alarms are re-armed on every create, FLAG_UPDATE_CURRENT on the same
        // PendingIntent makes each call replace the earlier alarm instead of adding another.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            MorningTask();
            EveningTask();
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the previous count, or 0 if absent, and adds one, so the first launch stores 1.
        launchCount = sharedPreferences.getInt(LAUNCH_COUNT, 0) + 1;

        sharedPreferences.edit().putInt(LAUNCH_COUNT, launchCount).commit();

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

        // The casts require these resources to be bitmaps; any other drawable type throws
        // ClassCastException here.
        BitmapDrawable mAnim1 = (BitmapDrawable) getResources().getDrawable(
                R.drawable.ani);
        BitmapDrawable mAnim2 = (BitmapDrawable) getResources().getDrawable(
                R.drawable.ani2);
        BitmapDrawable mAnim3 = (BitmapDrawable) getResources().getDrawable(
                R.drawable.ani3);
        BitmapDrawable mAnim4 = (BitmapDrawable) getResources().getDrawable(
                R.drawable.ani4);
        BitmapDrawable mAnim5 = (BitmapDrawable) getResources().getDrawable(
                R.drawable.ani5);

        // Five frames of 350 ms each give a 1750 ms cycle.
        Anim = new AnimationDrawable();

        Anim.addFrame(mAnim1, 350);

        Anim.addFrame(mAnim2, 350);

        Anim.addFrame(mAnim3, 350);

        Anim.addFrame(mAnim4, 350);

        Anim.addFrame(mAnim5, 350);

        // Loops indefinitely instead of stopping on the last frame.
        Anim.setOneShot(false);

        Anim.start();
        img = (ImageView) findViewById(R.id.img);
        img.setImageDrawable(Anim);

        ll_merger = (Button) findViewById(R.id.ll_merger);

        ll_button1 = (Button) findViewById(R.id.ll_button1);

        ll_merger.setOnClickListener(this);

        ll_button1.setOnClickListener(this);


        img_info = (ImageView) findViewById(R.id.img_info);

        img_info.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_info:
                // Each tap plays the push animation before navigating.
                v.startAnimation(push_animation);
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_merger:


                v.startAnimation(push_animation);

                // Requests all five permissions together; Dexter reports them once, as a combined
                // result, through onPermissionsChecked.
                Dexter.withActivity(this)
                        .withPermissions(

                                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // opens the screen regardless of the grant result
                                Intent intent = new Intent(
                                        getApplicationContext(), MergerActivity.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                           PermissionToken token) {
                                // Continuing the request lets the system permission dialog appear
                                // without a custom rationale.
                                token.continuePermissionRequest();
                            }
                        }).
                        check();


                break;

            case R.id.ll_button1:

                v.startAnimation(push_animation);

                // Uses the same permission set and flow as the merger button; only the destination
                // activity differs.
                Dexter.withActivity(this)
                        .withPermissions(

                                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // opens the screen regardless of the grant result
                                Intent intent = new Intent(
                                        getApplicationContext(), MyFolder.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                           PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).
                        check();

                break;

            default:
                break;

        }

    }

    /**
     * Arms a repeating RTC_WAKEUP alarm that broadcasts to AlarmReceiver. Because it runs on every
     * resume, the same request code and FLAG_UPDATE_CURRENT make each call replace the earlier
     * alarm, which restarts the schedule from the newly computed start time.
     */
    private void handleNotification() {
        Intent alarm = new Intent(this, AlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                alarm, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // The default lenient Calendar rolls hour 43 over into the next day, giving 19:00
        // tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 43);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // repeats every 43 hours
        long frequency = 43 * 60 * 60 * 1000L;
        // Example: resumed at 09:00 on Monday, the first broadcast is due Tuesday at 19:00, then
        // at the fixed interval after that.
        mgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
        		frequency, pendingIntent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        handleNotification();
        // Runs on every resume, so the ad decision is made again each time the screen returns to
        // the foreground.
        AdMobConsent();
    }

    /**
     * Decision order: if REMOVE_ADS is set or the device is offline, both ad containers are
     * hidden. Online non-EEA users, and EEA users whose consent is already recorded, get a banner.
     * EEA users without recorded consent go through the consent process instead.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        // No banner loads on this path during this resume.
                        eu_consent_Class.DoConsentProcess(this, home_activity);
                    }
                } else {
                    LoadAd();
                }
            } else {
                rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
                rel_static_ad_layout = (RelativeLayout) findViewById(R.id.rel_staticad);
                rel_static_ad_layout.setVisibility(View.GONE);

            }

        } else {
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
            rel_static_ad_layout = (RelativeLayout) findViewById(R.id.rel_staticad);
            rel_static_ad_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the npa=1 extra for the AdMob adapter when SHOW_NON_PERSONALIZE_ADS is set, which
     * requests non-personalized ads. Any exception is printed and swallowed, so the screen keeps
     * running without a banner.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }
            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Users with REMOVE_ADS set, and offline users, get the exit dialog. Only online users
        // without REMOVE_ADS see the exit screen, which receives the consent flags and the native
        // ad id.
        boolean is_user_purchased = FastSave.getInstance().getBoolean("REMOVE_ADS");
        if (!is_user_purchased) {
            if (eu_consent_Class.isOnline(MainActivity.this)) {
                MyExitView.OpenExitScreen(is_user_purchased,
                        FastSave.getInstance().getBoolean("EEA_USER"),
                        FastSave.getInstance().getBoolean("ADS_CONSENT_SET"),
                        FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"),
                        eu_consent_Helper.ad_mob_native_ad_id);
            } else {
                eu_consent_Class.ExitDialog(this, home_activity);
            }
        } else {
            eu_consent_Class.ExitDialog(this, home_activity);
        }
    }

    /**
     * Schedules a daily broadcast to MorningReceiver at 10:00, moved to tomorrow if that time has
     * already passed; at 11:30, for example, the first fire is tomorrow at 10:00. Seconds and
     * milliseconds are zeroed so the comparison and the fire time fall exactly on the hour.
     */
    public void MorningTask() {

        Calendar firingCal = Calendar.getInstance();
        firingCal.set(Calendar.HOUR_OF_DAY, 10); // At the hour you wanna fire
        firingCal.set(Calendar.MINUTE, 0); // Particular minute
        firingCal.set(Calendar.SECOND, 0); // particular second
        firingCal.set(Calendar.MILLISECOND, 0);

        Calendar currentCal = Calendar.getInstance();

        if (currentCal.after(firingCal)) {
            firingCal.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(MainActivity.this, MorningReceiver.class);
        // Shares request code 10000 with EveningTask; the two PendingIntents stay distinct because
        // their target receiver classes differ.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 10000, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) MainActivity.this.getSystemService(ALARM_SERVICE);

        long intendedTime = firingCal.getTimeInMillis();

        // INTERVAL_DAY repeats the broadcast every 24 hours from the first fire.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Uses the same scheduling as MorningTask, but at 18:00 and toward EveningReceiver. At 17:00
     * the first fire is today; at 19:00 it is tomorrow at 18:00.
     */
    public void EveningTask() {

        Calendar firingCal = Calendar.getInstance();
        firingCal.set(Calendar.HOUR_OF_DAY, 18); // At the hour you wanna fire
        firingCal.set(Calendar.MINUTE, 0); // Particular minute
        firingCal.set(Calendar.SECOND, 0); // particular second
        firingCal.set(Calendar.MILLISECOND, 0);

        Calendar currentCal = Calendar.getInstance();

        // after is strict, so a call at exactly 18:00:00.000 still schedules the first fire for
        // today.
        if (currentCal.after(firingCal)) {
            firingCal.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(MainActivity.this, EveningReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 10000, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) MainActivity.this.getSystemService(ALARM_SERVICE);

        long intendedTime = firingCal.getTimeInMillis();

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime, AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
