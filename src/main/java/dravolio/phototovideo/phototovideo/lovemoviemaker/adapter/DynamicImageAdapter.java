package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

// SKELETON
public class DynamicImageAdapter extends BaseAdapter {
    public DynamicImageAdapter(Context context, ArrayList<Uri> items, int columns) { }
    @Override public int getCount() { return 0; }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return position; }
    @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
