/*
 * Lays out every view from the adapter at once, with no recycling, side by side as squares whose
 * side is this view's height. A sideways drag longer than the touch slop is taken from the
 * children and scrolls the row, clamped to its ends. A tap on a child goes through
 * performItemClick to the OnItemClickListener.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The adapter's views in one row of squares as high as this view, scrolled sideways by the
 * finger; a tap on one reports its position to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final int touchSlop;
    private ListAdapter adapter;
    private float lastX;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        this.adapter = adapter;
        // Old children are dropped and the scroll is reset, so a new adapter starts at the left.
        // All views are built now, which suits short lists.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the captured position and the adapter's id for it to the
                    // OnItemClickListener.
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            addViewInLayout(child, i, child.getLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The side is the height. With a height of 100, child 3 spans x 300 to 400.
        int size = bottom - top;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured exactly square, whatever its own layout params say.
            child.measure(spec, spec);
            child.layout(i * size, 0, (i + 1) * size, size);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        }
        // The down event still goes to the child so that taps work. The row takes the gesture only
        // after more than touchSlop pixels of horizontal movement.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - lastX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The furthest scroll is the total row width minus the visible width. Five 100-px
            // squares in a 300-px view allow 200 px, and a row narrower than the view cannot
            // scroll.
            int max = Math.max(0, getChildCount() * getHeight() - getWidth());
            scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - event.getX()))), 0);
        }
        // Kept on every event, so each move scrolls only by the distance since the last one.
        lastX = event.getX();
        return true;
    }

    @Override
    public View getSelectedView() {
        // Nothing here keeps a selection, so there is no selected view and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
