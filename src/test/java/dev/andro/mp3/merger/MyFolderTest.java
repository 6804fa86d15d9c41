/*
 * Robolectric tests of the output-folder screen: the grid of its files, the empty state, and the
 * per-file options dialog with its actions to open a file, set it as a system tone or assign it to
 * a contact. Files are created empty before the screen opens, and items are tapped with raw touch
 * events that RecyclerItemClickListener turns into clicks. Results are read from the shadow
 * content resolver, the system settings and the started intents.
 */
package dev.andro.mp3.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import dev.andro.mp3.merger.adapter.FolderAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFolderTest {
    private File folder;
    private ActivityController<MyFolder> controller;

    @Before
    public void setUp() {
        folder = Screens.outputFolder();
        // The folder may not exist yet, and the tests create files inside it next.
        folder.mkdirs();
    }

    private MyFolder openWith(String... names) throws Exception {
        for (String name : names) {
            // Empty files are enough, because these tests only use names and paths.
            new File(folder, name).createNewFile();
        }
        controller = Screens.open(R.id.ll_button1, MyFolder.class);
        // Runs posted main-thread work, so the grid is filled and laid out before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps the grid item that shows name and returns the options dialog it opens. */
    private Dialog tap(MyFolder myFolder, String name) {
        RecyclerView grid = (RecyclerView) myFolder.findViewById(R.id.listViewfolder);
        // The child index is taken to be the file's position in FolderAdapter.filename, which
        // holds while every item is laid out and the first item is child 0.
        View item = grid.getChildAt(Arrays.asList(FolderAdapter.filename).indexOf(name));
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the item's centre form a single tap, well below the
        // long-press delay, so the listener reports onItemClick rather than onItemLongClick.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridShowsEachFileByName() throws Exception {
        MyFolder myFolder = openWith("a.mp3", "b.mp3", "c.mp3");
        RecyclerView grid = (RecyclerView) myFolder.findViewById(R.id.listViewfolder);
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        // Compared as a set, so grid order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("a.mp3", "b.mp3", "c.mp3")), shown);
        assertEquals(3, grid.getNumColumns());
        assertEquals(View.GONE, myFolder.findViewById(R.id.linear_nofav).getVisibility());
    }

    @Test
    public void emptyFolderShowsNoFilesLine() throws Exception {
        MyFolder myFolder = openWith();
        // An empty folder swaps the grid for the no-files view.
        assertEquals(View.VISIBLE, myFolder.findViewById(R.id.linear_nofav).getVisibility());
        assertEquals(View.GONE, myFolder.findViewById(R.id.listViewfolder).getVisibility());
    }

    @Test
    public void tapOpensOptionsThatOpenOrCancel() throws Exception {
        MyFolder myFolder = openWith("a.mp3", "b.mp3");
        Dialog options = tap(myFolder, "b.mp3");
        options.findViewById(R.id.btn_cancel).performClick();
        // Cancel only closes the dialog, and the next tap opens a fresh one.
        assertFalse(options.isShowing());

        tap(myFolder, "b.mp3").findViewById(R.id.btn_openfile).performClick();
        Intent open = shadowOf(myFolder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(folder, "b.mp3")), open.getData());
        assertEquals("audio/*", open.getType());
    }

    @Test
    public void setAsMakesTheFileTheDefaultToneOnlyAfterYes() throws Exception {
        MyFolder myFolder = openWith("a.mp3");
        Dialog options = tap(myFolder, "a.mp3");
        options.findViewById(R.id.btn_sart).performClick();
        // Set as first reveals the tone checkboxes; ring and notification are both ticked here.
        assertEquals(View.VISIBLE, options.findViewById(R.id.lnr_checkcontainer).getVisibility());
        options.findViewById(R.id.chk_ring).performClick();
        options.findViewById(R.id.chk_notification).performClick();
        options.findViewById(R.id.btn_done).performClick();

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The two newest dialogs are the confirmations that done raised; the earlier one is
        // declined and the later one accepted.
        Screens.answer(shown.get(shown.size() - 2), DialogInterface.BUTTON_NEGATIVE);
        Screens.answer(shown.get(shown.size() - 1), DialogInterface.BUTTON_POSITIVE);

        ShadowContentResolver media = shadowOf(myFolder.getContentResolver());
        ContentValues row = media.getInsertStatements().get(0).getContentValues();
        // Only one tone is written: one insert and one delete are recorded, and the inserted row
        // marks the file's absolute path as a ringtone.
        assertEquals(1, media.getInsertStatements().size());
        assertEquals(1, media.getDeleteStatements().size());
        assertEquals(new File(folder, "a.mp3").getAbsolutePath(), row.getAsString("_data"));
        assertTrue(row.getAsBoolean("is_ringtone"));
        String ringtone = Settings.System.getString(myFolder.getContentResolver(), Settings.System.RINGTONE);
        // RINGTONE begins with the inserted row's Uri, while NOTIFICATION_SOUND stays unset, so
        // the declined confirmation was the notification one.
        assertTrue(ringtone.startsWith(media.getInsertStatements().get(0).getUri().toString()));
        assertNull(Settings.System.getString(myFolder.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
    }

    @Test
    public void assignToContactWritesTheRingtoneOfThePickedContact() throws Exception {
        MyFolder myFolder = openWith("a.mp3");
        tap(myFolder, "a.mp3").findViewById(R.id.btn_atc).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(myFolder).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("vnd.android.cursor.dir/contact", pick.intent.getType());
        // The pick request uses the contact directory type and the screen's
        // CONTACT_CHOOSER_ACTIVITY_CODE.
        assertEquals(MyFolder.CONTACT_CHOOSER_ACTIVITY_CODE, pick.requestCode);

        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(myFolder).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick opens no dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The OK result below is delivered to a recreated instance, so a fresh instance of the
        // screen has to handle it.
        myFolder = controller.recreate().get();

        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER));
        // One contact row with id 7, a display name and a phone number, returned for that
        // contact's Uri.
        row.setResults(new Object[][]{{"7", "Ann", "1"}});
        shadowOf(myFolder.getContentResolver()).setCursor(contact, row);
        shadowOf(myFolder).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        Screens.answer(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        ShadowContentResolver.UpdateStatement update = shadowOf(myFolder.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(Uri.fromFile(new File(folder, "a.mp3")).toString(),
                update.getContentValues().getAsString("custom_ringtone"));
    }

    /** The media table as the host keeps it: one row per insert, found again by its id. */
    public static class MediaTable extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) gives an in-memory database that lasts as long as this
         * provider.
         */
        private final SQLiteDatabase rows = SQLiteDatabase.create(null);

        public boolean onCreate() {
            rows.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, mime_type TEXT, artist TEXT,"
                    + " is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)");
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // The new row id, 1 for the first insert under AUTOINCREMENT, is appended to the given
            // Uri, which is what a tone setting later holds.
            return ContentUris.withAppendedId(uri, rows.insert("audio", null, values));
        }

        public int delete(Uri uri, String where, String[] args) {
            return rows.delete("audio", where, args);
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The row is found by the Uri's last path segment as _id, and the where, args and
            // order passed in are ignored.
            return rows.query("audio", columns, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }

        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }
    }

    @Test
    public void twoTonesFromOneFileEachKeepTheirEntry() throws Exception {
        // Registering under the media authority routes MediaStore Uris to MediaTable, so inserted
        // rows can be read back.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(MediaTable.class));
        // The space and # in the name are characters that URI encoding would change, so comparing
        // _data with the plain path shows the raw path was kept.
        MyFolder myFolder = openWith("a #1.mp3");
        Dialog options = tap(myFolder, "a #1.mp3");
        options.findViewById(R.id.chk_alarm).performClick();
        options.findViewById(R.id.chk_ring).performClick();
        options.findViewById(R.id.btn_done).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Both confirmations are accepted, newest first.
        Screens.answer(shown.get(shown.size() - 1), DialogInterface.BUTTON_POSITIVE);
        Screens.answer(shown.get(shown.size() - 2), DialogInterface.BUTTON_POSITIVE);

        for (String setting : new String[]{Settings.System.RINGTONE, Settings.System.ALARM_ALERT}) {
            Uri tone = Uri.parse(Settings.System.getString(myFolder.getContentResolver(), setting));
            // If handling the second tone removed the first tone's row, this query would find no
            // row and moveToFirst would fail for that setting.
            Cursor row = myFolder.getContentResolver().query(tone, new String[]{"_data"}, null, null, null);
            assertTrue(setting, row.moveToFirst());
            assertEquals(new File(folder, "a #1.mp3").getAbsolutePath(), row.getString(0));
        }
    }

    @Test
    public void backLeaves() throws Exception {
        MyFolder myFolder = openWith("a.mp3");
        myFolder.onBackPressed();
        // Back finishes the screen directly.
        assertTrue(myFolder.isFinishing());
    }
}
