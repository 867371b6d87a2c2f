package dravolio.phototovideo.phototovideo.imagegroupview.holder;

import android.view.View;

/**
 * Two views that belong together, such as a page and the image on it.
 */
public class ViewPair {
    private final View first;
    private final View second;

    public ViewPair(View first, View second) {
        this.first = first;
        this.second = second;
    }

    public View getFirst() {
        return first;
    }

    public View getSecond() {
        return second;
    }
}
