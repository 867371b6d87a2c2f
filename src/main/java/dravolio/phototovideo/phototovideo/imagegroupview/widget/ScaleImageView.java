package dravolio.phototovideo.phototovideo.imagegroupview.widget;

import android.content.Context;
import android.widget.ImageView;

// SKELETON
public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) { super(context); }
    public float getImageWidth() { return 0; }
    public float getImageHeight() { return 0; }
    public float getCenterX() { return 0; }
    public float getCenterY() { return 0; }
}
