/*
 * Base for the thumbnail strips. It inflates one item_thumb cell per item and lets each subclass
 * draw the item with show. A tap goes to onTap with the item's current adapter position. The list
 * is held as given, not copied, so the caller must call the notify methods after changing it.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;

/**
 * A strip of thumbnails, one for each item of a list; a tap reports the item's position.
 */
abstract class ThumbnailStripAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<T> items;

    ThumbnailStripAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract void show(ImageView view, T item);

    abstract void onTap(View view, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is created. The layout root must
        // be an ImageView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        show((ImageView) holder.itemView, items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so it follows later inserts
                // and moves. It is RecyclerView.NO_POSITION (-1) while the item is being removed.
                onTap(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
