/*
 * Lists video paths as one text row per file, reusing recycled rows and showing only each file's
 * name.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The album's rows: one a video file, showing its file name.
 */
public class VideoGalleryAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> videoPaths;

    public VideoGalleryAdapter(Activity activity, ArrayList<String> videoPaths) {
        this.activity = activity;
        this.videoPaths = videoPaths;
    }

    @Override
    public int getCount() {
        return videoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return videoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Android's simple_list_item_1 layout has a TextView as its root, so a recycled row and a
        // fresh one can both be cast directly.
        TextView row = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        // Only the last path segment shows, so a path ending in clips/a.mp4 shows a.mp4.
        row.setText(new File(videoPaths.get(position)).getName());
        return row;
    }
}
