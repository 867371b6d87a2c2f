/*
 * Handles a viewer page's own touch stream. The down event records a start point, and move events
 * decide once whether the gesture is a vertical drag and then follow it. The up or cancel event
 * either reports dismissal through refresh or animates back. The child at index 0 is the picture
 * that moves.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import dravolio.phototovideo.phototovideo.imagegroupview.Refreshable;

/**
 * A viewer page. With drag dismiss on, a vertical drag moves its picture and fades the black
 * background; let go past a quarter of the page height it calls the Refreshable, short of that the
 * picture springs back.
 */
public class DragFrameLayout extends FrameLayout {
    private final int touchSlop;
    private boolean dragDismiss;
    private boolean dragging;
    private float startX, startY;
    private Refreshable refreshable;

    public DragFrameLayout(Context context) {
        super(context);
        // The platform's distance a finger may travel before the movement counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);
    }

    public void setDragDismiss(boolean dragDismiss) {
        this.dragDismiss = dragDismiss;
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Measured from the current gesture's start point; it is computed before the switch and
        // goes unused at ACTION_DOWN.
        float dy = ev.getRawY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getRawX();
                startY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once the vertical distance passes the slop and exceeds the
                // horizontal one, so sideways swipes stay with the parent.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getRawX() - startX)) {
                    dragging = true;
                    // Stops the parent, such as the pager, from taking the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    getChildAt(0).setTranslationY(dy);
                    // Alpha falls with distance and reaches zero at half the height: height 2000
                    // and dy 500 give 255 × 0.5, cast to 127.
                    setBackgroundColor(Color.argb((int) (255 * Math.max(0f, 1 - 2 * Math.abs(dy) / getHeight())), 0, 0, 0));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With height 2000, letting go more than 500 pixels from the start dismisses the
                // page.
                if (dragging && Math.abs(dy) > getHeight() / 4f) {
                    refreshable.refresh();
                } else if (dragging) {
                    getChildAt(0).animate().translationY(0);
                    setBackgroundColor(Color.BLACK);
                }
                dragging = false;
                break;
        }
        // Returning false from the down event leaves the rest of the gesture to other views, so
        // the drag runs only with drag dismiss on.
        return dragDismiss;
    }
}
