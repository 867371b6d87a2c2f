package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// SKELETON
public class ColorEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnColorEffectClickListener { void onColorEffectClick(View itemView, int position); }
    public ColorEffectAdapter(Context context, ArrayList<Integer> items) { }
    public void setOnColorEffectClickListener(OnColorEffectClickListener listener) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
