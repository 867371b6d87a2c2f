/*
 * Builds the sticker in code. It is a square centred in its parent, with the picture and a white
 * border inset by the same margin, plus a delete control in the top-end corner. The base view
 * moves it and shows the controls on touch, and setControlItemsHidden hides the border and delete
 * control. Tapping delete removes the sticker from its parent.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dravolio.phototovideo.phototovideo.R;

/**
 * A sticker on the photo: its picture, and while it is selected a border and a delete control
 * that removes it.
 */
public class StickerView extends StickerBaseView {
    private final ImageView image;
    private final View border;
    private final ImageView delete;

    public StickerView(Context context, OnStickerTouchListener listener) {
        super(context, listener);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the sticker is 240 px with a 24 px inset.
        int size = (int) (120 * density), inset = (int) (12 * density);
        setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inner.setMargins(inset, inset, inset, inset);
        image = new ImageView(context);
        addView(image, inner);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        border = new View(context);
        border.setBackground(frame);
        addView(border, inner);
        delete = new ImageView(context);
        delete.setImageResource(R.drawable.remove);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        // The delete control is twice the inset (48 px at density 2), so it overhangs the
        // picture's inset edge in the corner.
        addView(delete, new LayoutParams(2 * inset, 2 * inset, Gravity.TOP | Gravity.END));
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    @Override
    public void setControlItemsHidden(boolean hidden) {
        // GONE rather than INVISIBLE, though both sit on top of the picture and affect no layout
        // here.
        border.setVisibility(hidden ? GONE : VISIBLE);
        delete.setVisibility(hidden ? GONE : VISIBLE);
    }
}
