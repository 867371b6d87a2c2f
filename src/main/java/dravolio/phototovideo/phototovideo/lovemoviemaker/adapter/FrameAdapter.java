/*
 * Shows a strip of frame pictures, each item being a drawable resource id. Taps pass through the
 * base strip adapter's onTap to the listener, which must be set before the first tap.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The strip of frames; a tap reports the frame's position.
 */
public class FrameAdapter extends ThumbnailStripAdapter<Integer> {
    public interface OnFrameClickListener {
        void onFrameClick(View itemView, int position);
    }

    private OnFrameClickListener listener;

    public FrameAdapter(Context context, ArrayList<Integer> items) {
        super(context, items);
    }

    public void setOnFrameClickListener(OnFrameClickListener listener) {
        this.listener = listener;
    }

    @Override
    void show(ImageView view, Integer item) {
        // The frame item is a drawable resource id, so it is set on the cell as it is.
        view.setImageResource(item);
    }

    @Override
    void onTap(View view, int position) {
        listener.onFrameClick(view, position);
    }
}
