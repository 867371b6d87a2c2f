/*
 * Shows the chosen photos as RecyclerView cells built in code, keeping them in the static
 * selectedImages list, which each new store replaces with its own. Each holder's click and
 * long-press listeners read the holder's current adapter position, so they stay correct after
 * removals and moves. The long press hands the holder to the OnStartDragListener, and
 * DragItemTouchCallback calls onItemMove as the drag passes other cells. The square flag, which
 * subclasses may change, picks cropped square cells or whole photos at their own ratio.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import dravolio.phototovideo.phototovideo.imagegroupview.callback.OnStartDragListener;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;
import dravolio.phototovideo.phototovideo.imagegroupview.util.FileUtils;

/**
 * The chosen photos as square thumbnails; selectedImages is the list shown (the editor reads it).
 * A tap goes to the click listener, a long press starts a drag, onItemMove swaps two photos.
 */
public class SelectedImageStore extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so all stores share one list, and the most recently constructed store's list wins.
     */
    public static List<ImageItem> selectedImages;
    private final Context context;
    private final OnStartDragListener dragListener;
    private OnItemClickListener listener;
    boolean square = true;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public SelectedImageStore(Context context, List<ImageItem> images, OnStartDragListener dragListener) {
        this.context = context;
        this.dragListener = dragListener;
        selectedImages = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the photo at position from the shared list and lets the RecyclerView animate that
     * one cell away.
     */
    public void handleItemClick(int position) {
        selectedImages.remove(position);
        notifyItemRemoved(position);
    }

    public void onItemMove(int from, int to) {
        // Swaps the two entries in place; with from 2 and to 3, the photos at 2 and 3 trade
        // places.
        Collections.swap(selectedImages, from, to);
        notifyItemMoved(from, to);
        notifyItemMoved(from < to ? to - 1 : to + 1, from);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // When square, the width spec is passed for the height too, so the cell's height
                // follows its width.
                super.onMeasure(widthSpec, square ? widthSpec : heightSpec);
            }
        };
        view.setScaleType(square ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // Non-square cells let the view take the photo's aspect ratio, together with the
        // WRAP_CONTENT height below.
        view.setAdjustViewBounds(!square);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, not bind time, so the position reflects earlier moves and
                // removals; the click listener must be set before the first tap.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragListener.onStartDrag(holder);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(FileUtils.decode(selectedImages.get(position).path, 512));
    }

    @Override
    public int getItemCount() {
        return selectedImages.size();
    }
}
