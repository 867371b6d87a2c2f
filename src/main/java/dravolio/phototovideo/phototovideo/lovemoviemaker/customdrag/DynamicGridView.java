package dravolio.phototovideo.phototovideo.lovemoviemaker.customdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// SKELETON
public class DynamicGridView extends GridView {
    public interface OnDragEventListener {
        void onDragStarted(int position);
        void onDragPositionsChanged(int oldPosition, int newPosition);
    }
    public DynamicGridView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void startEditMode(int position) { }
    public void stopEditMode() { }
    public boolean isEditMode() { return false; }
    public void setOnDragListener(OnDragEventListener listener) { }
}
