/*
 * Drags a view by the finger, keeping the grab point under it. A touch with no move events counts
 * as a click when it ends.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with the finger; a touch that does not move is a click.
 */
public class DragTouchListener implements View.OnTouchListener {
    private float offsetX, offsetY;
    private boolean moved;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger. A view
                // at x=100 touched at raw x=250 gives an offset of -150, so the finger at 300 puts
                // the view at 150.
                offsetX = v.getX() - event.getRawX();
                offsetY = v.getY() - event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                v.setX(event.getRawX() + offsetX);
                v.setY(event.getRawY() + offsetY);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A single move event, even a tiny one, turns the touch into a drag and
                    // suppresses the click.
                    v.performClick();
                }
                break;
        }
        return true;
    }
}
