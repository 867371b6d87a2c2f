package dravolio.phototovideo.phototovideo.imagegroupview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.imagegroupview.Refreshable;
import dravolio.phototovideo.phototovideo.imagegroupview.holder.ViewPair;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem2;

// SKELETON
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public ImagePagerAdapter(FragmentManager fm, int placeholderResId) { super(fm); }
    public void setImages(ArrayList<ImageItem2> images) { }
    public ViewPair getPageViews(int position) { return null; }
    public void setRefreshable(Refreshable refreshable) { }
    @Override public Fragment getItem(int position) { return null; }
    @Override public int getCount() { return 0; }
}
