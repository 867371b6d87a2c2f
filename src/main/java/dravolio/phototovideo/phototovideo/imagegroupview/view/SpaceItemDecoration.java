package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.support.v7.widget.RecyclerView;

// SKELETON
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public SpaceItemDecoration(int space) { }
}
