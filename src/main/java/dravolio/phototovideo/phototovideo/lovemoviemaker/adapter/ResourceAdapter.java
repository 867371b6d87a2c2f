package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.lovemoviemaker.utils.ThemeItem;

// SKELETON
public class ResourceAdapter extends BaseAdapter {
    public ResourceAdapter(Context context, ArrayList<Integer> items) { }
    @Override public int getCount() { return 0; }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return position; }
    @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
