/*
 * A plain ViewPager subclass that adds only the constructor used when inflating from layout XML.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of full-screen photos.
 */
public class ImageViewPager extends ViewPager {
    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
