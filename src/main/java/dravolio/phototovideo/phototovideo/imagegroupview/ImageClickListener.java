/*
 * Callback receiving a clicked view and its ImageItem2; MainActivity implements it with an empty
 * body.
 */
package dravolio.phototovideo.phototovideo.imagegroupview;

import android.view.View;

import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem2;

public  interface ImageClickListener {
    public void onItemClick(View v, ImageItem2 data);
}
