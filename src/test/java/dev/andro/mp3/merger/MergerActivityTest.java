/*
 * Robolectric tests of picking two songs through SongList and merging them into the output folder.
 * Each test writes two tiny song files with distinct bytes and opens the merger from the main
 * screen. It then picks songs through a fake media cursor, so the merged bytes show both order and
 * content. Checks cover slot text, the written file, the validation toasts and the ways back out.
 */
package dev.andro.mp3.merger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MergerActivityTest {
    private File folder, first, second;
    private ActivityController<MergerActivity> controller;
    private MergerActivity merger;

    @Before
    public void setUp() throws Exception {
        // songselected is static and outlives a single test, so clearing it keeps an earlier pick
        // from filling a slot.
        MergerActivity.songselected = null;
        folder = Screens.outputFolder();
        first = song("first", "AAAA");
        second = song("second", "BB");
        controller = Screens.open(R.id.ll_merger, MergerActivity.class);
        merger = controller.get();
    }

    private File song(String title, String bytes) throws Exception {
        // The songs go two directories above the output folder, so they never appear in its
        // listing, which some tests expect to be empty.
        File file = new File(folder.getParentFile().getParentFile(), title + ".mp3");
        Files.write(file.toPath(), bytes.getBytes());
        return file;
    }

    /** Taps a slot, picks the song at row in SongList and comes back to the merger. */
    private void pick(int slot, int row) {
        // The fake cursor returns rows in the order given, so row 0 is first and row 1 is second.
        RoboCursor songs = new RoboCursor();
        songs.setColumnNames(Arrays.asList(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA));
        songs.setResults(new Object[][]{{"first", first.getPath()}, {"second", second.getPath()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songs);
        merger.findViewById(slot).performClick();
        SongList list = Screens.follow(SongList.class).get();
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(row);
        // Tapping a row must finish SongList once the path is stored.
        assertTrue(list.isFinishing());
        // Pausing and resuming the merger brings it back to the foreground after SongList closes.
        controller.pause().resume();
    }

    private void pickBoth(String name) {
        pick(R.id.file1, 0);
        pick(R.id.file2, 1);
        ((EditText) merger.findViewById(R.id.editTextoutfile)).setText(name);
    }

    private String text(int id) {
        return ((TextView) merger.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedSongsFillTheirSlots() {
        pick(R.id.file1, 1);
        assertEquals(second.getPath(), text(R.id.textViewfirst));
        // Picking slot one leaves slot two showing its prompt until it gets its own pick.
        assertEquals("Select Second Song", text(R.id.textViewsecond));
        pick(R.id.file2, 0);
        assertEquals(first.getPath(), text(R.id.textViewsecond));
    }

    @Test
    public void mergeJoinsTheSongsAndOpensMyFolder() throws Exception {
        pickBoth("mix");
        merger.findViewById(R.id.merge).performClick();
        // The name mix gets .mp3 added. The content AAAA then BB shows the first slot's file was
        // written before the second's, byte for byte.
        assertArrayEquals("AAAABB".getBytes(), Files.readAllBytes(new File(folder, "mix.mp3").toPath()));
        Screens.follow(MyFolder.class);
        assertTrue(merger.isFinishing());
    }

    @Test
    public void mergeWithoutBothSongsOrANameWritesNothing() {
        pick(R.id.file1, 0);
        merger.findViewById(R.id.merge).performClick();
        // With one slot filled, the both-files toast appears; with both filled but no name, the
        // name toast follows, and nothing is written either time.
        assertEquals("Please Select Both Files to Merge", ShadowToast.getTextOfLatestToast());
        pick(R.id.file2, 1);
        merger.findViewById(R.id.merge).performClick();
        assertEquals("Please Enter Output File Name.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, folder.list().length);
        assertFalse(merger.isFinishing());
    }

    @Test
    public void backDialogYesMergesAndLeaves() throws Exception {
        // Passing mix.mp3 still yields mix.mp3 rather than mix.mp3.mp3, so an existing extension
        // is not added again.
        pickBoth("mix.mp3");
        merger.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On the back dialog, the button with id declineButton is the one that merges and then
        // leaves.
        dialog.findViewById(R.id.declineButton).performClick();
        assertArrayEquals("AAAABB".getBytes(), Files.readAllBytes(new File(folder, "mix.mp3").toPath()));
        assertTrue(merger.isFinishing());
    }

    @Test
    public void backDialogNoLeavesWithoutMerging() {
        Screens.flag("REMOVE_ADS");
        pickBoth("mix");
        merger.onBackPressed();
        // cencel1 leaves without merging, here with ads removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.cencel1).performClick();
        assertEquals(0, folder.list().length);
        assertTrue(merger.isFinishing());
    }

    @Test
    public void backWithoutANameLeaves() {
        // With no name entered, back shows no dialog and finishes at once.
        merger.onBackPressed();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(merger.isFinishing());
    }
}
