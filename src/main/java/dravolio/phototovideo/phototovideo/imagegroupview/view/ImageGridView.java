package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON
public class ImageGridView extends FrameLayout {
    public ImageGridView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void handleActivityResult(int requestCode, Intent data) { }
}
