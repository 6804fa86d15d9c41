/*
 * Static helpers shared by the screens: a connectivity check, a two-button consent dialog whose
 * answer goes to FastSave, and a yes/no dialog that finishes the given activity. Nothing is kept
 * between calls. The only lasting state is the two FastSave booleans.
 */
package dev.andro.mp3.merger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Network check, ad consent and the plain exit dialog shared by the screens. The consent service
 * is not rebuilt: a dialog asks for the choice and FastSave keeps it.
 */
public class eu_consent_Class {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network counts as offline, and so does a network that exists but is not
        // connected.
        return network != null && network.isConnected();
    }

    public static void DoConsentProcess(Context context, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ad_consent)
                .setMessage("Can we show ads that fit your interests?")
                .setPositiveButton("Personalised ads", saveConsent(false))
                .setNegativeButton("Non-personalised ads", saveConsent(true))
                .show();
    }

    private static DialogInterface.OnClickListener saveConsent(final boolean nonPersonalized) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Either button writes ADS_CONSENT_SET as true, so that key records that a choice
                // was made, while the second key records which choice.
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
            }
        };
    }

    public static void ExitDialog(Context context, final Activity activity) {
        AlertDialog.Builder exitdialog = new AlertDialog.Builder(activity);
        exitdialog.setMessage("Do you want to exit?");
        exitdialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // With a null listener, NO only closes the dialog and leaves the activity running.
        exitdialog.setNegativeButton("NO", null);
        exitdialog.create().show();
    }
}
