package dravolio.phototovideo.phototovideo.lovemoviemaker.listener;

import android.view.MotionEvent;
import android.view.View;

// SKELETON
public class DragTouchListener implements View.OnTouchListener {
    @Override public boolean onTouch(View v, MotionEvent event) { return true; }
}
