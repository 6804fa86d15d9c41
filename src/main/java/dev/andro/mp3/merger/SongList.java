/*
 * Reads the title and file path of each audio item in the external media store, ordered by title,
 * into two lists filled from the same cursor rows. List position i therefore names title i and
 * path i. A tap writes that path into the static field and finishes this screen.
 */
package dev.andro.mp3.merger;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the device's songs by title. A tap hands the song's full path to MergerActivity through
 * its static songselected and returns there.
 */
public class SongList extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Filled in the same loop as the title list, so index i here is the path of the title the
     * adapter shows at position i.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.song_list);

        ArrayList<String> titles = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null,
                MediaStore.Audio.Media.TITLE);
        // A null cursor leaves both lists empty, and the list shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection order: TITLE, then DATA.
                titles.add(cursor.getString(0));
                paths.add(cursor.getString(1));
            }
            cursor.close();
        }

        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The path stays in the static field until something overwrites it, and finish returns to
        // the screen underneath.
        MergerActivity.songselected = paths.get(position);
        finish();
    }
}
