/*
 * Builds the photo viewer's pages as fragments from a list of ImageItem2 paths. getItem packs a
 * page's path and the placeholder into arguments, and PageFragment decodes the photo from them
 * when its view is created. instantiateItem then hands the fragment the adapter's Refreshable and
 * records it by position, so getPageViews can later return that page and its picture. setImages
 * swaps the list, and because getItemPosition always answers POSITION_NONE, the pager drops and
 * rebuilds its pages.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.imagegroupview.Refreshable;
import dravolio.phototovideo.phototovideo.imagegroupview.holder.ViewPair;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem2;
import dravolio.phototovideo.phototovideo.imagegroupview.util.FileUtils;
import dravolio.phototovideo.phototovideo.imagegroupview.view.DragFrameLayout;
import dravolio.phototovideo.phototovideo.imagegroupview.widget.ScaleImageView;

/**
 * The viewer's pages: each a DragFrameLayout holding a ScaleImageView with the photo, or the
 * placeholder when the photo can't be read. A new list makes every page anew.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private final int placeholderResId;
    /**
     * Maps a position to the last fragment instantiated there; entries are overwritten but never
     * removed, and getPageViews reads them.
     */
    private final SparseArray<PageFragment> pages = new SparseArray<>();
    private ArrayList<ImageItem2> images = new ArrayList<>();
    private Refreshable refreshable;

    public ImagePagerAdapter(FragmentManager fm, int placeholderResId) {
        super(fm);
        this.placeholderResId = placeholderResId;
    }

    /**
     * The adapter keeps the list passed in rather than a copy, and getCount reads its size.
     */
    public void setImages(ArrayList<ImageItem2> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * The fragment at this position must already be instantiated with its view created, or
     * pages.get gives null; the second view is the page's first child, the ScaleImageView added in
     * onCreateView.
     */
    public ViewPair getPageViews(int position) {
        DragFrameLayout page = (DragFrameLayout) pages.get(position).getView();
        return new ViewPair(page, page.getChildAt(0));
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Only the path and the placeholder id travel in the arguments, so a fragment recreated by
        // the FragmentManager can rebuild its view from them.
        args.putString("path", images.get(position).path);
        args.putInt("placeholder", placeholderResId);
        Fragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reuses a fragment it already holds or calls getItem; setting
        // refreshable here, afterwards, reaches both cases, which getItem alone would not.
        PageFragment page = (PageFragment) super.instantiateItem(container, position);
        page.refreshable = refreshable;
        pages.put(position, page);
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public static class PageFragment extends Fragment implements Refreshable {
        /**
         * Set by the adapter's instantiateItem rather than through the arguments, and refresh
         * forwards to it.
         */
        Refreshable refreshable;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            DragFrameLayout page = new DragFrameLayout(getContext());
            page.setRefreshable(this);
            ScaleImageView image = new ScaleImageView(getContext());
            // Decoded shrunk so its longer side is near 2048 pixels; a null from decode selects
            // the placeholder instead.
            Bitmap bitmap = FileUtils.decode(getArguments().getString("path"), 2048);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                image.setImageResource(getArguments().getInt("placeholder"));
            }
            page.addView(image);
            return page;
        }

        @Override
        public void refresh() {
            // The page's DragFrameLayout calls this when a drag passes its threshold, and the call
            // goes on to the adapter's Refreshable.
            refreshable.refresh();
        }
    }
}
