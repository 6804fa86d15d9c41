/*
 * Robolectric tests of the consent and exit dialogs as the main and settings screens use them.
 * Results are checked through the FastSave keys, the banner text and whether the activity is
 * finishing. Each test answers the most recent AlertDialog through Screens.answer and then reads
 * the outcome.
 */
package dev.andro.mp3.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndExitTest {

    /**
     * Presses the given button on the latest shown AlertDialog and returns that dialog, so a test
     * can still read its message.
     */
    private static AlertDialog answer(int button) {
        return Screens.answer(ShadowAlertDialog.getLatestDialog(), button);
    }

    private static String banner(ActivityController<MainActivity> launcher) {
        return ((TextView) launcher.get().findViewById(R.id.banner_ad)).getText().toString();
    }

    @Test
    public void settingsStoresTheNonPersonalisedChoice() {
        Screens.launch().get().findViewById(R.id.img_info).performClick();
        SettingsActivity settings = Screens.follow(SettingsActivity.class).get();
        settings.findViewById(R.id.btn_consent).performClick();
        // The negative button maps to saveConsent(true), so both keys end up true.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"));
    }

    @Test
    public void eeaUserIsAskedForConsentBeforeAdsLoad() {
        Screens.flag("EEA_USER");
        ActivityController<MainActivity> launcher = Screens.launch();
        // An EEA user sees no banner text until a consent choice exists.
        assertEquals("", banner(launcher));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"));
        assertFalse(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"));
        // The banner is read only after a pause and resume that follow the answer; only then is it
        // expected to show Ad.
        launcher.pause().resume();
        assertEquals("Ad", banner(launcher));
    }

    @Test
    public void backOnlineOpensTheExitScreenAndYesFinishes() {
        MainActivity launcher = Screens.launch().get();
        launcher.onBackPressed();
        // Online, back shows a dialog whose message is Exit? rather than the plain exit dialog,
        // and its positive button finishes the screen.
        assertEquals("Exit?", shadowOf(answer(DialogInterface.BUTTON_POSITIVE)).getMessage());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backOfflineOrWithoutAdsOpensTheExitDialogAndNoStays() {
        Screens.offline();
        MainActivity offline = Screens.launch().get();
        offline.onBackPressed();
        // Do you want to exit? is the ExitDialog message, and NO there leaves the activity
        // running.
        assertEquals("Do you want to exit?", shadowOf(answer(DialogInterface.BUTTON_NEGATIVE)).getMessage());
        assertFalse(offline.isFinishing());

        // The flag is set after the first launch, so only the second launch sees it; with ads
        // removed, YES on the dialog that back opens finishes the screen.
        Screens.flag("REMOVE_ADS");
        MainActivity purchased = Screens.launch().get();
        purchased.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(purchased.isFinishing());
    }
}
