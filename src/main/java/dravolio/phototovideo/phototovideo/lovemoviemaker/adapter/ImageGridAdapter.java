package dravolio.phototovideo.phototovideo.lovemoviemaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;

/**
 * The strip of the selected photos (file paths); a tap reports the photo's position.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnImageClickListener {
        void onImageClick(View itemView, int position);
    }

    private final Context context;
    private final ArrayList<Uri> items;
    private OnImageClickListener listener;

    public ImageGridAdapter(Context context, ArrayList<Uri> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /** The photo at that path, decoded at about 256 pixels on its longer side. */
    static Bitmap thumbnail(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.toString(), options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(uri.toString(), options);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(thumbnail(items.get(position)));
        holder.itemView.setOnClickListener(v -> listener.onImageClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
