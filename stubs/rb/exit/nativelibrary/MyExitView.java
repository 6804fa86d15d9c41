/*
 * Plain stand-in for the exit screen with a native ad (not served, and ads are not rebuilt
 * here): it asks whether to exit and, on yes, finishes the activity given to init.
 */
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MyExitView {
    private static Activity activity;

    public static void init(Activity exitActivity) {
        activity = exitActivity;
    }

    public static void OpenExitScreen(boolean purchased, boolean eeaUser, boolean consentSet,
                                      boolean nonPersonalized, String nativeAdId) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
