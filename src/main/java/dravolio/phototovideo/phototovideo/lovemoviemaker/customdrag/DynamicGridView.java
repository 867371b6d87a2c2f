/*
 * A GridView that, once startEditMode is called, takes over touch handling. While the finger
 * moves, it reports each change of the cell under the finger to the listener, redraws, and keeps
 * the picked cell dimmed. Lifting or cancelling the touch ends edit mode. The listener must
 * reorder the adapter's data in onDragPositionsChanged, because this view only redraws.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.customdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A grid whose cells can be reordered. In edit mode, dragging the picked cell over another one
 * reports the change of position once; the listener reorders the list and the grid redraws it.
 */
public class DynamicGridView extends GridView {
    public interface OnDragEventListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDragEventListener listener;
    private boolean editMode;
    private int dragPosition;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        markPicked();
        if (listener != null) {
            listener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        markPicked();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setOnDragListener(OnDragEventListener listener) {
        this.listener = listener;
    }

    /** Dims the picked cell while in edit mode. */
    private void markPicked() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child indexes count from the first visible cell. With dragPosition 7 and first
            // visible position 5, child 2 is dimmed.
            getChildAt(i).setAlpha(editMode && i == dragPosition - getFirstVisiblePosition() ? 0.5f : 1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            // Outside edit mode, scrolling and clicks work as in a plain GridView.
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            // INVALID_POSITION means the finger is over no cell. The same cell is skipped, so each
            // move onto a new cell is reported once.
            if (position != INVALID_POSITION && position != dragPosition) {
                int from = dragPosition;
                dragPosition = position;
                if (listener != null) {
                    listener.onDragPositionsChanged(from, position);
                }
                ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                markPicked();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopEditMode();
        }
        // Every event in edit mode is consumed, so the grid neither scrolls nor clicks while
        // dragging.
        return true;
    }
}
