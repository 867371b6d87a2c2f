package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the cells of a RecyclerView grid: space between cells, half at the edges.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public ItemSpaceDecoration(int space) {
        half = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
