package dravolio.phototovideo.phototovideo.lovemoviemaker.sticker;

import android.content.Context;
import android.widget.FrameLayout;

// SKELETON
public abstract class StickerBaseView extends FrameLayout {
    public interface OnStickerTouchListener { void onStickerTouched(); }
    public StickerBaseView(Context context) { super(context); }
}
