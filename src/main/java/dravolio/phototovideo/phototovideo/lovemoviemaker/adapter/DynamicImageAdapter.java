/*
 * Feeds a grid with one cell per selected photo path. The photo is decoded to a bitmap each time
 * its cell is bound. Each cell's height is fixed once, at construction, from the screen width
 * divided by the column count.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.imagegroupview.util.FileUtils;

/**
 * The selected photos (file paths) as square cells of a grid with the given number of columns.
 */
public class DynamicImageAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Uri> items;
    private final int cellSize;

    public DynamicImageAdapter(Context context, ArrayList<Uri> items, int columns) {
        this.context = context;
        this.items = items;
        // Integer division: a 1080-pixel-wide screen with 3 columns gives 360-pixel cells. A
        // column count of zero throws.
        cellSize = context.getResources().getDisplayMetrics().widthPixels / columns;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
            // The height is set only on a newly inflated cell, because a recycled convertView
            // already has it.
            view.getLayoutParams().height = cellSize;
        }
        // The file is decoded again on every bind; nothing keeps the bitmap between binds.
        view.setImageBitmap(FileUtils.decode(items.get(position).toString(), 256));
        return view;
    }
}
