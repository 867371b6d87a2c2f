package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.content.Context;
import android.widget.FrameLayout;

// SKELETON
public class DragFrameLayout extends FrameLayout {
    public DragFrameLayout(Context context) { super(context); }
    public void setDragDismiss(boolean dragDismiss) { }
}
