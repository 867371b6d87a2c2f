/*
 * Shows a strip of colour-effect pictures, each item being a drawable resource id. The base strip
 * adapter draws each cell through show and passes each tap through onTap. A listener must be set
 * with setOnColorEffectClickListener before the first tap.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The strip of colour effects; a tap reports the effect's position.
 */
public class ColorEffectAdapter extends ThumbnailStripAdapter<Integer> {
    public interface OnColorEffectClickListener {
        void onColorEffectClick(View itemView, int position);
    }

    private OnColorEffectClickListener listener;

    public ColorEffectAdapter(Context context, ArrayList<Integer> items) {
        super(context, items);
    }

    public void setOnColorEffectClickListener(OnColorEffectClickListener listener) {
        this.listener = listener;
    }

    @Override
    void show(ImageView view, Integer item) {
        // The item is a drawable resource id, so it is set on the cell as it is.
        view.setImageResource(item);
    }

    @Override
    void onTap(View view, int position) {
        listener.onColorEffectClick(view, position);
    }
}
