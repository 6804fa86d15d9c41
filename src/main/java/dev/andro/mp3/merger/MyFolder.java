/*
 * Lists the audio files in the app's output folder as a three-column grid and lets the user act on
 * a tapped file: play it in another app, make it the default ringtone, notification or alarm tone,
 * or give it to one contact as a custom ringtone. onCreate picks the folder (external storage if
 * mounted, else a private app directory), fills parallel path and name arrays, and shows either
 * the grid or a placeholder. A tap opens an options dialog built by OpenDialog. The contact path
 * crosses activities: the chosen file is kept in f, survives recreation through the saved state,
 * and is read again in onActivityResult. onResume runs the ad consent check, and back presses may
 * show an interstitial first.
 */
package dev.andro.mp3.merger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dev.andro.mp3.merger.adapter.FolderAdapter;
import dev.andro.mp3.merger.classes.RecyclerItemClickListener;

import java.io.File;

public class MyFolder extends Activity {
    /**
     * Request code sent with the contact picker intent; onActivityResult only acts on results
     * carrying this code together with RESULT_OK.
     */
    public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
    /**
     * Static reference set to the current instance in onResume and passed to the consent process;
     * it stays null until the first onResume.
     */
    public static Activity activity = null;
    /**
     * Holds the entry names, index-aligned with FilePathStrings and listFile, so index i of all
     * three describes the same entry.
     */
    private String[] FileNameStrings;
    private String[] FilePathStrings;
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest;
    Button btn_atc;
    Button btn_cancel;
    Button btn_done;
    Button btn_openfile;
    Button btn_sart;
    CheckBox chk_alarm;
    CheckBox chk_notification;
    CheckBox chk_ring;
    /**
     * Folder whose entries are listed, either on external storage or in the private app directory,
     * chosen once in onCreate.
     */
    File destination;
    private Dialog dialog;
    /**
     * File picked for the contact ringtone. It is set when the contact button is tapped and read
     * after the picker returns, so it must outlive the round trip to the other activity.
     */
    File f;
    FolderAdapter folderAdapter;
    public LayoutInflater inflater;
    AdRequest interstitial_adRequest;
    boolean isPresent;
    /**
     * left and zoomin load the same enter animation, and right and zoomout load the same exit
     * animation.
     */
    Animation left;
    /**
     * Null until listed, and also null when listFiles fails. Both that case and a zero length
     * choose the placeholder below.
     */
    private File[] listFile;
    RecyclerView listViewfolder;
    private LinearLayout lnr_anim;
    LinearLayout lnr_checkcontainer;
    RelativeLayout rel_ad_layout;
    Animation right;
    RelativeLayout txt_nofav;
    View view;
    Animation zoomin;
    Animation zoomout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed. This must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mptcm_mainfolder);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Any state other than mounted uses the app-private directory instead.
        this.isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        this.listViewfolder = (RecyclerView) findViewById(R.id.listViewfolder);
        // Three columns per row, so for example seven files fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.listViewfolder.setHasFixedSize(true);
        this.listViewfolder.setLayoutManager(gridLayoutManager);
        this.txt_nofav = (RelativeLayout) findViewById(R.id.linear_nofav);
        // The file chosen for a contact survives the activity being recreated while the picker
        // is open.
        if (savedInstanceState != null) {
            this.f = (File) savedInstanceState.getSerializable("f");
        }
        if (this.isPresent) {
            // The path is the external storage root, then the account_name string, then the
            // folder_name string. mkdirs creates both levels if either is missing.
            this.destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name));
            if (!this.destination.exists()) {
                this.destination.mkdirs();
            }
        } else {
            // Without external storage, the private app directory that MergerActivity falls back
            // to is listed instead of the external folder.
            this.destination = getDir(getString(R.string.account_name) + "_" + getString(R.string.folder_name), Activity.MODE_PRIVATE);
        }
        if (this.destination.isDirectory()) {
            // listFiles returns null on an I/O error, and then the arrays below stay null.
            this.listFile = this.destination.listFiles();
            if (this.listFile != null) {
                this.FilePathStrings = new String[this.listFile.length];
                this.FileNameStrings = new String[this.listFile.length];
                // Copies each entry's absolute path and bare name into the same index, so an entry
                // at /x/y/a.mp3 gives the path /x/y/a.mp3 and the name a.mp3. Subfolders are
                // included too, because nothing filters by type.
                for (int i = 0; i < this.listFile.length; i++) {
                    this.FilePathStrings[i] = this.listFile[i].getAbsolutePath();
                    this.FileNameStrings[i] = this.listFile[i].getName();
                }
            }
        }
        // The grid is swapped for the "no files" placeholder when there is nothing to show.
        if (this.listFile == null || this.listFile.length == 0) {
            this.listViewfolder.setVisibility(View.GONE);
            this.txt_nofav.setVisibility(View.VISIBLE);
        } else {
            // The adapter only exists when there is at least one entry, so taps can only reach
            // OpenDialog with a valid position.
            this.folderAdapter = new FolderAdapter(this, this.FilePathStrings, this.FileNameStrings);
            this.listViewfolder.setAdapter(this.folderAdapter);
        }
        this.zoomin = AnimationUtils.loadAnimation(this, R.anim.mptcm_zoom_enter);
        this.zoomout = AnimationUtils.loadAnimation(this, R.anim.mptcm_zoom_exit);
        this.left = AnimationUtils.loadAnimation(this, R.anim.mptcm_zoom_enter);
        this.right = AnimationUtils.loadAnimation(this, R.anim.mptcm_zoom_exit);
        // A tap opens the options dialog for that grid position. A long press does nothing.
        this.listViewfolder.addOnItemTouchListener(new RecyclerItemClickListener(this, this.listViewfolder, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                MyFolder.this.OpenDialog(position);
            }

            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Builds and shows a fresh options dialog each time it is called. Every widget field is
     * overwritten, so listeners that read those fields see the most recent dialog, while pos is
     * captured per dialog. The file used by every action is looked up in FolderAdapter's static
     * filepath and filename arrays at pos, not in this activity's own arrays.
     */
    public void OpenDialog(final int pos) {
        try {
            this.view = LayoutInflater.from(this).inflate(R.layout.mptcm_fileoptionsmenu, null);
            this.dialog = new Dialog(this, R.style.FullHeightDialog);
            this.dialog.setContentView(this.view);
            this.btn_openfile = (Button) this.view.findViewById(R.id.btn_openfile);
            this.btn_sart = (Button) this.view.findViewById(R.id.btn_sart);
            this.btn_atc = (Button) this.view.findViewById(R.id.btn_atc);
            this.btn_cancel = (Button) this.view.findViewById(R.id.btn_cancel);
            this.btn_done = (Button) this.view.findViewById(R.id.btn_done);
            this.lnr_checkcontainer = (LinearLayout) this.view.findViewById(R.id.lnr_checkcontainer);
            this.chk_alarm = (CheckBox) this.view.findViewById(R.id.chk_alarm);
            this.chk_ring = (CheckBox) this.view.findViewById(R.id.chk_ring);
            this.chk_notification = (CheckBox) this.view.findViewById(R.id.chk_notification);
            // The animations are loaded again for each dialog. The same left instance is started
            // on both btn_openfile and btn_cancel.
            this.zoomin = AnimationUtils.loadAnimation(this, R.anim.mptcm_zoom_enter);
            this.zoomout = AnimationUtils.loadAnimation(this, R.anim.mptcm_zoom_exit);
            this.left = AnimationUtils.loadAnimation(this, R.anim.mptcm_zoom_enter);
            this.right = AnimationUtils.loadAnimation(this, R.anim.mptcm_zoom_exit);
            this.btn_openfile.startAnimation(this.left);
            this.btn_sart.startAnimation(this.right);
            this.btn_atc.startAnimation(this.zoomin);
            this.btn_cancel.startAnimation(this.left);
            this.btn_openfile.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        MyFolder.this.dialog.dismiss();
                        Intent openfile = new Intent();
                        openfile.setAction("android.intent.action.VIEW");
                        // Asks any app that handles audio to view the file. If no app accepts the
                        // intent, startActivity throws, and the catch below shows the exception
                        // message.
                        openfile.setDataAndType(Uri.fromFile(new File(FolderAdapter.filepath[pos])), "audio/*");
                        MyFolder.this.startActivity(openfile);
                    } catch (Exception e) {
                        Toast.makeText(MyFolder.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            this.btn_sart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The tone checkboxes stay hidden until this button is tapped. btn_done then
                    // acts on them and hides the container again.
                    MyFolder.this.lnr_checkcontainer.setVisibility(View.VISIBLE);
                }
            });
            this.btn_done.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each checked box starts its own confirmation dialog, in the order alarm,
                    // notification, ringtone. Each call passes true only for the flag that matches
                    // its tone type.
                    if (MyFolder.this.chk_alarm.isChecked()) {
                        MyFolder.this.SetAsAlarmtone(FolderAdapter.filepath[pos], FolderAdapter.filename[pos], false, false, true);
                    }
                    if (MyFolder.this.chk_notification.isChecked()) {
                        MyFolder.this.SetAsNotificationtone(FolderAdapter.filepath[pos], FolderAdapter.filename[pos], false, true, false);
                    }
                    if (MyFolder.this.chk_ring.isChecked()) {
                        MyFolder.this.SetAsRingtone(FolderAdapter.filepath[pos], FolderAdapter.filename[pos], true, false, false);
                    }
                    Toast.makeText(MyFolder.this.getApplicationContext(), "Set Successfully", Toast.LENGTH_SHORT).show();
                    MyFolder.this.lnr_checkcontainer.setVisibility(View.GONE);
                }
            });
            this.btn_atc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The file is stored before the picker starts because onActivityResult has no
                    // other way to know which entry was chosen.
                    MyFolder.this.f = new File(FolderAdapter.filepath[pos]);
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("vnd.android.cursor.dir/contact");
                    MyFolder.this.startActivityForResult(intent, MyFolder.CONTACT_CHOOSER_ACTIVITY_CODE);
                }
            });
            this.btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MyFolder.this.dialog.dismiss();
                }
            });
            this.dialog.show();
            // Full width, height fitted to the content. This is set after show() so it applies to
            // the created window.
            this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.toString();
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. A null f is stored as null.
        outState.putSerializable("f", this.f);
    }

    /**
     * A cancelled pick is ignored. A null cursor or data, or an empty cursor,
     * throws, and the exception message is shown as a long toast.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
            try {
                Uri result = data.getData();
                // The last segment of the picked contact URI is used as the id, and it is later
                // written into the raw_contact_id column of the update.
                final String id = result.getLastPathSegment();
                Cursor cursor = getContentResolver().query(result, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER}, null, null, null);
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                // The update target is rebuilt from the contact's _ID under Contacts.CONTENT_URI
                // rather than reusing the picker URI.
                final Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
                // The cursor is closed before the dialog, since only contactId and id are needed
                // afterwards.
                cursor.close();
                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
                confirmDialog.setTitle("Confirmation");
                confirmDialog.setMessage("Are you sure to set Ringtone?");
                confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ContentValues values = new ContentValues();
                        // f holds the file chosen before the picker opened, restored in onCreate
                        // if the activity was recreated in between.
                        Uri newRingtoneUri = Uri.fromFile(MyFolder.this.f);
                        values.put("raw_contact_id", id);
                        values.put("custom_ringtone", newRingtoneUri.toString());
                        MyFolder.this.getContentResolver().update(contactUri, values, null, null);
                    }
                });
                confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                confirmDialog.create().show();
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * After a YES confirmation, inserts a MediaStore audio row for path flagged by the three
     * Boolean arguments and makes it the default ringtone. NO only dismisses the dialog.
     */
    public void SetAsRingtone(final String path, final String title, final Boolean isringtone, final Boolean isnotification, final Boolean isalarm) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
        confirmDialog.setTitle("");
        confirmDialog.setMessage("Are you sure to set Ringtone?");
        confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(path);
                ContentValues values = new ContentValues();
                // The row points at the file through _data and is marked as a tone, not music.
                // title becomes its display title, and the artist is a fixed placeholder string.
                values.put("_data", file.getAbsolutePath());
                values.put("title", title);
                values.put("mime_type", "audio/*");
                values.put("artist", "artist ");
                values.put("is_ringtone", isringtone);
                values.put("is_notification", isnotification);
                values.put("is_alarm", isalarm);
                values.put("is_music", false);
                // Chooses the internal or external audio table, depending on whether the path lies
                // under external storage.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // The old ringtone row for the same _data path is deleted first, so repeated use does
                // not leave duplicate MediaStore entries before the insert, while the rows that other
                // tone defaults point to stay.
                MyFolder.this.getContentResolver().delete(uri, "_data=? AND is_ringtone=?", new String[]{file.getAbsolutePath(), "1"});
                // If the insert fails and returns null, the default is set to null.
                RingtoneManager.setActualDefaultRingtoneUri(MyFolder.this, RingtoneManager.TYPE_RINGTONE, MyFolder.this.getContentResolver().insert(uri, values));
            }
        });
        confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmDialog.create().show();
    }

    /**
     * Same flow as SetAsRingtone, but the prompt, the row that is deleted and the default that is
     * set all concern the notification tone.
     */
    public void SetAsNotificationtone(final String path, final String title, final Boolean isringtone, final Boolean isnotification, final Boolean isalarm) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
        confirmDialog.setTitle("");
        confirmDialog.setMessage("Are you sure to set Notification Tone?");
        confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(path);
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("title", title);
                values.put("mime_type", "audio/*");
                values.put("artist", "artist ");
                values.put("is_ringtone", isringtone);
                values.put("is_notification", isnotification);
                values.put("is_alarm", isalarm);
                values.put("is_music", false);
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // Only rows for this path already flagged is_notification are removed, so this
                // path's ringtone and alarm rows are kept.
                MyFolder.this.getContentResolver().delete(uri, "_data=? AND is_notification=?", new String[]{file.getAbsolutePath(), "1"});
                // A null insert result leaves the notification default set to null.
                RingtoneManager.setActualDefaultRingtoneUri(MyFolder.this, RingtoneManager.TYPE_NOTIFICATION, MyFolder.this.getContentResolver().insert(uri, values));
            }
        });
        confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmDialog.create().show();
    }

    /**
     * Same flow as SetAsRingtone, applied to the alarm tone default.
     */
    public void SetAsAlarmtone(final String path, final String title, final Boolean isringtone, final Boolean isnotification, final Boolean isalarm) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
        confirmDialog.setTitle("");
        confirmDialog.setMessage("Are you sure to set Alarm Tone?");
        confirmDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(path);
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("title", title);
                values.put("mime_type", "audio/*");
                values.put("artist", "artist ");
                values.put("is_ringtone", isringtone);
                values.put("is_notification", isnotification);
                values.put("is_alarm", isalarm);
                values.put("is_music", false);
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // Removes only this path's earlier alarm row before the new one is inserted.
                MyFolder.this.getContentResolver().delete(uri, "_data=? AND is_alarm=?", new String[]{file.getAbsolutePath(), "1"});
                RingtoneManager.setActualDefaultRingtoneUri(MyFolder.this, RingtoneManager.TYPE_ALARM, MyFolder.this.getContentResolver().insert(uri, values));
            }
        });
        confirmDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmDialog.create().show();
    }

    /**
     * Runs on every return to the foreground, so the consent check and ad loading repeat each
     * time. Any exception here is caught and dropped.
     */
    public void onResume() {
        try {
            super.onResume();
            // Must come before AdMobConsent, which passes this static field to the consent
            // process.
            activity = this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Decides whether ads load. With REMOVE_ADS set, or when offline, the ad area is hidden. An
     * EEA user loads ads only once ADS_CONSENT_SET is true, and otherwise goes through the consent
     * process. Any other user loads ads directly.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    LoadAd();
                }
            } else {
                this.rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                this.rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            this.rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            this.rel_ad_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the banner in the layout and a new interstitial. Each call creates a new
     * InterstitialAd, replacing the previous one.
     */
    private void LoadAd() {
        try {
            // Extras that request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // With SHOW_NON_PERSONALIZE_ADS set, both requests carry the npa extras. Otherwise
            // plain requests are built.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                this.banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                this.interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                this.banner_adRequest = new AdRequest.Builder().build();
                this.interstitial_adRequest = new AdRequest.Builder().build();
            }
            this.admob_banner_view = (AdView) findViewById(R.id.banner_ad);
            this.admob_banner_view.loadAd(this.banner_adRequest);
            this.admob_interstitial = new InterstitialAd(this);
            this.admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            this.admob_interstitial.loadAd(this.interstitial_adRequest);
            // Closing the interstitial finishes the activity, which is how the back path in
            // ShowInterstitialAd completes after the ad is shown.
            this.admob_interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdClosed() {
                    super.onAdClosed();
                    MyFolder.this.BackScreen();
                }

                public void onAdFailedToLoad(int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With REMOVE_ADS set the screen closes at once. Otherwise an interstitial may be shown first.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            BackScreen();
        } else {
            ShowInterstitialAd();
        }
    }

    /**
     * Closes directly if the interstitial was never created (for example offline, or before
     * consent) or has not loaded yet. Otherwise it shows the ad, and the listener's onAdClosed
     * closes the screen.
     */
    private void ShowInterstitialAd() {
        if (this.admob_interstitial == null) {
            BackScreen();
        } else if (this.admob_interstitial.isLoaded()) {
            this.admob_interstitial.show();
        } else {
            BackScreen();
        }
    }

    /**
     * Finishes the activity with both transition animations set to none, so it leaves without an
     * exit animation.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }
}
