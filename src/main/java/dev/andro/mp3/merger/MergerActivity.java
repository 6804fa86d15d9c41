/*
 * Lets the user pick two songs and an output name, joins the two files byte for byte into one
 * file, then shows an interstitial ad or moves straight on. Clicking a slot stores "file1" or
 * "file2" in selectedfile and opens SongList. On every resume, the static songselected is copied
 * into the text view of that slot, so each text view holds either its placeholder caption or the
 * chosen path. After a merge or a back press, the onback flag decides where BackScreen goes. An
 * interstitial can only be shown after LoadAd has run from onResume; otherwise every ad call falls
 * back to BackScreen.
 */
package dev.andro.mp3.merger;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MergerActivity extends Activity implements View.OnClickListener {
    Dialog localDialog;
    private AnimationDrawable Anim;
    /**
     * Read in onResume and written into the slot named by selectedfile. It is never cleared here,
     * so a resume without a new pick writes the same path into the current slot again.
     */
    public static String songselected;
    /**
     * "0" matches neither slot name, so onResume changes no text view until file1 or file2 has
     * been clicked.
     */
    String selectedfile = "0";
    Button merge;
    EditText editTextoutfile;
    RelativeLayout file1, file2, ll_mergesongs;
    TextView textViewfirst, textViewsecond;
    RelativeLayout rel_ad_layout;
    Animation push_animation;
    File[] mergingFiles;
    File outfile;
    String song1, song2, outsong;
    /**
     * Chooses BackScreen's route: true finishes this screen, false opens MyFolder. onBackPressed
     * sets it to true and the merge button sets it to false, so a merge started from the
     * back-press dialog keeps it true and finishes.
     */
    boolean isPresent, onback;
    /**
     * Folder for merged output: a folder on external storage when it is mounted, otherwise a
     * private app directory.
     */
    File FinalPath;
    public static Activity activity;
    File f1, f2;
    ProgressDialog prgDialog;
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mptcm_my_merge);

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        BitmapDrawable frame1 = (BitmapDrawable) getResources().getDrawable(R.drawable.ani);
        BitmapDrawable frame2 = (BitmapDrawable) getResources().getDrawable(R.drawable.ani2);
        BitmapDrawable frame3 = (BitmapDrawable) getResources().getDrawable(R.drawable.ani3);
        BitmapDrawable frame4 = (BitmapDrawable) getResources().getDrawable(R.drawable.ani4);
        BitmapDrawable frame5 = (BitmapDrawable) getResources().getDrawable(R.drawable.ani5);
        Anim = new AnimationDrawable();
        // Five frames at 500 ms each, looped because oneShot is false, give a 2.5 s cycle.
        Anim.addFrame(frame1, 500);
        Anim.addFrame(frame2, 500);
        Anim.addFrame(frame3, 500);
        Anim.addFrame(frame4, 500);
        Anim.addFrame(frame5, 500);
        Anim.setOneShot(false);
        Anim.start();
        img = (ImageView) findViewById(R.id.img);
        img.setImageDrawable(Anim);

        isPresent = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isPresent) {
            // Builds the folder from the account_name and folder_name strings under the external
            // storage root and creates it with its parents when it is missing.
            FinalPath = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name)
                    + "/" + getString(R.string.folder_name));
            if (FinalPath.exists()) {
            } else {
                FinalPath.mkdirs();
            }
        } else {
            // Without mounted storage, getDir returns a private directory named
            // account_name_folder_name, creating it if needed.
            FinalPath = getDir(getString(R.string.account_name)+"_"+getString(R.string.folder_name),
                    Activity.MODE_PRIVATE);
        }

        textViewfirst = (TextView) findViewById(R.id.textViewfirst);
        textViewsecond = (TextView) findViewById(R.id.textViewsecond);
        editTextoutfile = (EditText) findViewById(R.id.editTextoutfile);

        merge = (Button) findViewById(R.id.merge);
        file1 = (RelativeLayout) findViewById(R.id.file1);
        file2 = (RelativeLayout) findViewById(R.id.file2);

        merge.setOnClickListener(this);
        file1.setOnClickListener(this);
        file2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merge:
                v.startAnimation(push_animation);
                // The text views serve as both the caption and the chosen path, so a slot still
                // showing its placeholder (compared ignoring case) counts as not picked.
                if (textViewfirst.getText().toString()
                        .equalsIgnoreCase("Select First Song")
                        || textViewsecond.getText().toString()
                        .equalsIgnoreCase("Select Second Song")) {
                    Toast.makeText(getApplicationContext(),
                            "Please Select Both Files to Merge", Toast.LENGTH_LONG)
                            .show();
                } else {
                    if (editTextoutfile.getText().toString()
                            .equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(),
                                "Please Enter Output File Name.",
                                Toast.LENGTH_LONG).show();
                    } else {
                        String filename = editTextoutfile.getText().toString();
                        mergingFiles = new File[2];
                        // The text shown in each slot is used directly as the source file path.
                        mergingFiles[0]=new File(textViewfirst.getText().toString());
                        mergingFiles[1]=new File(textViewsecond.getText().toString());
                        // The check looks for ".mp3" anywhere in the name, so "song" becomes
                        // "song.mp3" while "a.mp3x" is kept as typed.
                        if (filename.contains(".mp3")) {
                        } else {
                            filename = filename + ".mp3";
                        }

                        // FileOutputStream truncates an existing file, so an output name that is
                        // already used is overwritten.
                        File merge_file = new File(FinalPath + "/" + filename);

                        // A failed merge is reported and the user stays here; only a merge that
                        // succeeded continues to the ad and the next screen.
                        try {
                            mergeMp3Files(mergingFiles, merge_file);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Merge failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            // The break leaves the switch, skipping both the ad and the move to
                            // the next screen.
                            break;
                        }

                        // A false value makes BackScreen, whether reached directly or after the ad
                        // closes, open MyFolder instead of just finishing.
                        onback = false;
                        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
                            ShowInterstitialAd();
                        }else{
                            BackScreen();
                        }
                    }
                }
                break;
            case R.id.file1:
                v.startAnimation(push_animation);
                // Remembers which slot should receive the song picked in SongList when this screen
                // resumes.
                selectedfile = "file1";
                startActivity(new Intent(getApplicationContext(), SongList.class));
                break;
            case R.id.file2:
                v.startAnimation(push_animation);
                selectedfile = "file2";
                startActivity(new Intent(getApplicationContext(), SongList.class));
                break;
        }
    }

    public static class IOUtils {
        private static final int BUF_SIZE = 4096;

        /**
         * Reads up to 4096 bytes at a time until read returns -1 and returns the total written.
         * For example, a 10000-byte file is copied as 4096 + 4096 + 1808 = 10000. Neither stream
         * is closed here; the caller owns both.
         */
        public static long copy(final InputStream inputStream,
                                final OutputStream outputStream) throws IOException {
            final byte[] buf = new byte[BUF_SIZE];
            long size = 0;
            for (int read = 0; (read = inputStream.read(buf)) != -1; size += read) {
                outputStream.write(buf, 0, read);
            }
            return size;
        }
    }

    // Writes the raw bytes of the given files one after another into outputFile.
    public void mergeMp3Files(File files[], File outputFile) throws IOException {
        // The output is opened before any source, so if a later source cannot be opened, the
        // exception propagates and leaves the output holding only the bytes already copied.
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(outputFile);
            for (File file : files) {
                try {
                    input = new FileInputStream(file);
                    IOUtils.copy(input, output);
                } finally {
                    // Each source stream is closed before the next one opens, so at most one input
                    // is open at a time.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } finally {
            if (output != null) {
                try {
                    // Close failures are only printed, so a copy that succeeded is still reported
                    // as success to the caller.
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Set first, so every path below ends with finish() rather than opening MyFolder.
        onback = true;
        // The dialog appears only when both songs are picked (no field still holds its placeholder
        // caption) and the output name is non-empty.
        if (!textViewfirst.getText().toString().equalsIgnoreCase("Select First Song") && !textViewsecond.getText().toString()
                .equalsIgnoreCase("Select Second Song") && !editTextoutfile.getText().toString()
                .equalsIgnoreCase("")) {
            localDialog = new Dialog(MergerActivity.this,
                    R.style.FullHeightDialog);
            localDialog.setContentView(R.layout.activity_dialog);

            ImageButton ib_yes = (ImageButton) localDialog
                    .findViewById(R.id.declineButton);
            ib_yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Repeats the merge from onClick, but here a failure only shows a toast and
                    // the flow still goes on to the ad and leaves the screen.
                    String filename = editTextoutfile.getText().toString();
                    mergingFiles = new File[2];
                    mergingFiles[0]=new File(textViewfirst.getText().toString());
                    mergingFiles[1]=new File(textViewsecond.getText().toString());
                    if (filename.contains(".mp3")) {

                    } else {
                        filename = filename + ".mp3";
                    }

                    File merge_file = new File(FinalPath + "/" + filename);

                    try {
                        mergeMp3Files(mergingFiles, merge_file);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Merge failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
                        ShowInterstitialAd();
                    }
                    else {
                        BackScreen();
                    }
                    localDialog.dismiss();

                }
            });
            ImageButton ib_no = (ImageButton) localDialog
                    .findViewById(R.id.cencel1);
            // Leaves without merging, after the ad when ads are enabled.
            ib_no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
                        ShowInterstitialAd();
                    }
                    else {
                        BackScreen();
                    }
                    localDialog.dismiss();

                }
            });
            localDialog.show();
        } else {
            // When nothing complete is pending, back goes straight to the ad or exit without
            // asking.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
                ShowInterstitialAd();
            }
            else {
                BackScreen();
            }
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // On the first start nothing has been picked yet, so a null songselected leaves both
            // captions in place.
            if (songselected != null) {
                if (!songselected.equalsIgnoreCase("")) {
                    if (selectedfile.equals("file1")) {
                        textViewfirst.setText(songselected);
                    }else if (selectedfile.equals("file2")) {
                        textViewsecond.setText(songselected);
                    }
                }
            }
            // Kept in a static field and passed to the consent process together with this
            // instance.
            activity=this;
            AdMobConsent();
            } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Hides the ad layout when ads are removed or the device is offline. An EEA user without
     * recorded consent goes through the consent process instead of loading ads; every other case
     * loads the banner and the interstitial.
     */
    private void AdMobConsent(){
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    }
                    else
                    {
                        eu_consent_Class.DoConsentProcess(this,activity);
                    }
                }
                else
                {
                    LoadAd();
                }
            }
            else
            {

                rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        }
        else
        {
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" extra is attached to the requests only when the non-personalized flag is
            // set; otherwise plain requests are built.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // Closing the interstitial is what moves the user on, so onAdClosed must keep calling
            // BackScreen or the screen would stay open after the ad.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Falls back to BackScreen when LoadAd never created the interstitial or it has not finished
     * loading, so leaving the screen never waits on an ad.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    private void BackScreen(){
        if(onback){
            finish();
            // Passing zero for both animations turns off the exit transition.
            overridePendingTransition(0, 0);
        }else{
            NextFolder();
        }
    }

    private void NextFolder(){
        // Finishing after the start removes this screen from the back stack, so going back from
        // MyFolder does not return here.
        startActivity(new Intent(getApplicationContext(), MyFolder.class));
        finish();
    }
}
