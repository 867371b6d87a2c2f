package dravolio.phototovideo.phototovideo.lovemoviemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// SKELETON
public class HorizontalListView extends AdapterView<ListAdapter> {
    public HorizontalListView(Context context, AttributeSet attrs) { super(context, attrs); }
    @Override public ListAdapter getAdapter() { return null; }
    @Override public void setAdapter(ListAdapter adapter) { }
    @Override public View getSelectedView() { return null; }
    @Override public void setSelection(int position) { }
}
