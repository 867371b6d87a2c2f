/*
 * Shows the effect panel's entries by their thumbnails, reusing the resource adapter.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.lovemoviemaker.utils.ThemeItem;

/**
 * The thumbnails of the effect panel's entries.
 */
public class ThemeAdapter extends ResourceAdapter {

    public ThemeAdapter(Context context, ArrayList<ThemeItem> items) {
        super(context, thumbs(items));
    }

    /**
     * Copies the thumbnail ids in list order, so position n in the adapter is entry n of the
     * caller's list.
     */
    private static ArrayList<Integer> thumbs(ArrayList<ThemeItem> items) {
        ArrayList<Integer> thumbs = new ArrayList<>();
        for (ThemeItem item : items) {
            thumbs.add(item.getThumbResource());
        }
        return thumbs;
    }
}
