/*
 * Tells an ItemTouchHelper how the selected-photo grid moves: drags in any direction, no swipes,
 * and each move passed to the store as a swap of two positions.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import dravolio.phototovideo.phototovideo.imagegroupview.adapter.SelectedImageStore;

/**
 * Drags thumbnails in four directions (started by the store's long press, no swipe); each move
 * swaps the two photos in the store.
 */
public class DragItemTouchCallback extends ItemTouchHelper.Callback {
    private final SelectedImageStore store;

    public DragItemTouchCallback(SelectedImageStore store) {
        this.store = store;
    }

    @Override
    public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) {
        // The swipe flags are zero, so no swipe ever reaches onSwiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False so the helper never starts drags on its own; the store's long-press listener
        // starts them instead.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
        store.onItemMove(vh.getAdapterPosition(), target.getAdapterPosition());
        // True accepts the move, letting the helper keep dragging the cell from its new place.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
    }
}
