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
 * The strip of frames; a tap reports the frame's position.
 */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnFrameClickListener {
        void onFrameClick(View itemView, int position);
    }

    private final Context context;
    private final ArrayList<Integer> items;
    private OnFrameClickListener listener;

    public FrameAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnFrameClickListener(OnFrameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items.get(position));
        holder.itemView.setOnClickListener(v -> listener.onFrameClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
