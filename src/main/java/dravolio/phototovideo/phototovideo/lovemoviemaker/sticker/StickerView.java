package dravolio.phototovideo.phototovideo.lovemoviemaker.sticker;

import android.content.Context;

// SKELETON
public class StickerView extends StickerBaseView {
    public StickerView(Context context, OnStickerTouchListener listener) { super(context); }
    public void setImageResource(int resId) { }
    public void setControlItemsHidden(boolean hidden) { }
}
