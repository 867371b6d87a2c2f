package dravolio.phototovideo.phototovideo.imagegroupview.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

// SKELETON
public class VideoGalleryAdapter extends BaseAdapter {
    public VideoGalleryAdapter(Activity activity, ArrayList<String> videoPaths) { }
    @Override public int getCount() { return 0; }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return position; }
    @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
