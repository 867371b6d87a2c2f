package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.support.v7.widget.RecyclerView;

// SKELETON
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    public ItemSpaceDecoration(int space) { }
}
