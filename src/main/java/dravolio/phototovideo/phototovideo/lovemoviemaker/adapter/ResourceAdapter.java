/*
 * Feeds a list or grid with one thumbnail cell per drawable resource id. The ThemeAdapter subclass
 * reuses it after turning its entries into ids.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;

/**
 * Drawable pictures, such as stickers, frames or effect thumbnails, one cell each.
 */
public class ResourceAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> items;

    public ResourceAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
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
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is handed back, or else inflates item_thumb. The cast
        // requires that layout's root to be an ImageView.
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
        view.setImageResource(items.get(position));
        return view;
    }
}
