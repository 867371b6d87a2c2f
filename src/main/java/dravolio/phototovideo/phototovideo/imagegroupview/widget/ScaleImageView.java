package dravolio.phototovideo.phototovideo.imagegroupview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The viewer's picture, fitted into its page: tells the size the picture is shown at and the
 * view's untranslated centre on screen, for the grow and shrink animation.
 */
public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public float getImageWidth() {
        return getDrawable().getIntrinsicWidth() * fitScale();
    }

    public float getImageHeight() {
        return getDrawable().getIntrinsicHeight() * fitScale();
    }

    public float getCenterX() {
        return parentOnScreen()[0] + getLeft() + getWidth() / 2f;
    }

    public float getCenterY() {
        return parentOnScreen()[1] + getTop() + getHeight() / 2f;
    }

    private float fitScale() {
        Drawable d = getDrawable();
        return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    private int[] parentOnScreen() {
        int[] xy = new int[2];
        ((View) getParent()).getLocationOnScreen(xy);
        return xy;
    }
}
