/*
 * Binds each filename entry to the text view of a folder_item row; the paths are stored but never
 * displayed. Both arrays are static, so each new adapter replaces the arrays that other code reads
 * by position. The two arrays must stay index-aligned.
 */
package dev.andro.mp3.merger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.andro.mp3.merger.R;

/**
 * Grid items of MyFolder. The arrays are kept static because MyFolder's options dialog reads
 * them by position.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {
    /**
     * Read by position alongside filename, so both arrays need the same length and order.
     */
    public static String[] filepath;
    public static String[] filename;
    private final LayoutInflater inflater;

    public FolderAdapter(Context context, String[] filepath, String[] filename) {
        this.inflater = LayoutInflater.from(context);
        FolderAdapter.filepath = filepath;
        FolderAdapter.filename = filename;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(filename[position]);
    }

    @Override
    public int getItemCount() {
        // Counts filename only, so a null array here throws when the RecyclerView asks for the
        // count.
        return filename.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.file_name);
        }
    }
}
