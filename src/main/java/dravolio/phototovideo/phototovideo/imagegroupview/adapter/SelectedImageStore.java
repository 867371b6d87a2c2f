package dravolio.phototovideo.phototovideo.imagegroupview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import dravolio.phototovideo.phototovideo.imagegroupview.callback.OnStartDragListener;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;

// SKELETON
public class SelectedImageStore extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static List<ImageItem> selectedImages;
    public interface OnItemClickListener { void onItemClick(View v, int position); }
    public SelectedImageStore(Context context, List<ImageItem> images, OnStartDragListener dragListener) { selectedImages = images; }
    public void setOnItemClickListener(OnItemClickListener listener) { }
    public void handleItemClick(int position) { }
    public void onItemMove(int from, int to) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
