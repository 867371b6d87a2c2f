package dravolio.phototovideo.phototovideo.imagegroupview.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import dravolio.phototovideo.phototovideo.imagegroupview.adapter.SelectedImageStore;

// SKELETON
public class DragItemTouchCallback extends ItemTouchHelper.Callback {
    public DragItemTouchCallback(SelectedImageStore store) { }
    @Override public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) { return 0; }
    @Override public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) { return false; }
    @Override public void onSwiped(RecyclerView.ViewHolder vh, int direction) { }
}
