package dev.andro.mp3.merger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.appizona.yehiahd.fastsave.FastSave;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Starts the app as the host does, from the manifest's launcher intent, and follows its screens.
 */
final class Screens {
    /**
     * open() grants these before launching, so the app's permission checks pass without a prompt.
     */
    static final String[] PERMISSIONS = {Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This fails early if the manifest's launcher is no longer MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, and makes the window visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Builds the screen that the last action started, after checking that it is the expected one. */
    static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // Idle first, since a click may post the start to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next started intent; when none is left it gives null, and so a
        // failure below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Opens MergerActivity or MyFolder from the launcher button, with the permissions granted. */
    static <T extends Activity> ActivityController<T> open(int button, Class<T> type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        launch().get().findViewById(button).performClick();
        return follow(type);
    }

    /** Presses a button of an AlertDialog and lets its click run, as the host's looper does. */
    static AlertDialog answer(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog;
    }

    static void flag(String key) {
        // FastSave.init must have run first; before that, the stub's getInstance() gives null.
        FastSave.getInstance().saveBoolean(key, true);
    }

    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network reads as no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Mounts external storage and hands the media database through ShadowContentResolver's cursors
     * and records: Robolectric's own media provider follows the scoped-storage rules of newer
     * targets, which refuse the _data column that this target-25 app writes.
     */
    static File outputFolder() {
        ShadowContentResolver.registerProviderInternal("media", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This gives only the path; the folder is not created here.
        return new File(Environment.getExternalStorageDirectory(), "Mp3Merger/Merged");
    }
}
