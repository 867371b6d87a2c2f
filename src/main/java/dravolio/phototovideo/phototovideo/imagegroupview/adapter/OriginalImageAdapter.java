package dravolio.phototovideo.phototovideo.imagegroupview.adapter;

import android.content.Context;

import java.util.List;

import dravolio.phototovideo.phototovideo.imagegroupview.callback.OnStartDragListener;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;

/**
 * The chosen photos at each photo's own aspect ratio, with the same click and drag members as
 * SelectedImageStore.
 */
public class OriginalImageAdapter extends SelectedImageStore {
    public OriginalImageAdapter(Context context, List<ImageItem> images, OnStartDragListener dragListener) {
        super(context, images, dragListener);
        square = false;
    }
}
