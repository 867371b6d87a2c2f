package dravolio.phototovideo.phototovideo.imagegroupview.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a grid item.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
