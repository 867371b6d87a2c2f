/*
 * Shows a strip of the selected photos from their paths. Taps pass through the base strip
 * adapter's onTap to the listener, which must be set before the first tap.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.imagegroupview.util.FileUtils;

/**
 * The strip of the selected photos (file paths); a tap reports the photo's position.
 */
public class ImageGridAdapter extends ThumbnailStripAdapter<Uri> {
    public interface OnImageClickListener {
        void onImageClick(View itemView, int position);
    }

    private OnImageClickListener listener;

    public ImageGridAdapter(Context context, ArrayList<Uri> items) {
        super(context, items);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    void show(ImageView view, Uri item) {
        // The path string is decoded again on every bind, so scrolling back to a photo reads its
        // file again.
        view.setImageBitmap(FileUtils.decode(item.toString(), 256));
    }

    @Override
    void onTap(View view, int position) {
        listener.onImageClick(view, position);
    }
}
