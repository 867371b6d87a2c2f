package dravolio.phototovideo.phototovideo.lovemoviemaker.sticker;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dravolio.phototovideo.phototovideo.lovemoviemaker.listener.DragTouchListener;

/**
 * A view laid over the photo that the finger moves. Touching it tells the listener (which hides
 * the controls of every sticker), then shows its own controls.
 */
public abstract class StickerBaseView extends FrameLayout {
    public interface OnStickerTouchListener {
        void onStickerTouched();
    }

    private final OnStickerTouchListener listener;
    private final DragTouchListener drag = new DragTouchListener();

    public StickerBaseView(Context context, OnStickerTouchListener listener) {
        super(context);
        this.listener = listener;
    }

    public abstract void setControlItemsHidden(boolean hidden);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onStickerTouched();
            setControlItemsHidden(false);
        }
        return drag.onTouch(this, event);
    }
}
