/*
 * Checks that DynamicGridView reports drags only while in edit mode, and reports each change of
 * position once. A three-column grid of six text cells is laid out first. A touch sequence made
 * before edit mode must produce no events. A drag from cell 0 over cells 1 and 4 must then give
 * exactly one start and two moves. Lifting the finger ends edit mode, so a later move reports
 * nothing.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.customdrag;


import android.app.Activity;
import android.os.*;
import android.view.*;
import android.widget.ArrayAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


@RunWith(RobolectricTestRunner.class)
public class DynamicGridViewTest {
    private final List<String> events = new ArrayList<>();
    private DynamicGridView grid;

    @Test
    public void reportsEachChangeOfPositionOnceAndOnlyInEditMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new DynamicGridView(activity, null);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d", "e", "f")));
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        grid.setOnDragListener(new DynamicGridView.OnDragEventListener() {
            public void onDragStarted(int position) {
                events.add("start " + position);
            }

            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                events.add(oldPosition + ">" + newPosition);
            }
        });

        // startEditMode has not been called yet, so this drag must not report anything.
        touch(ACTION_DOWN, 0);
        touch(ACTION_MOVE, 1);
        touch(ACTION_UP, 1);
        // startEditMode(0) makes cell 0 the dragged cell and reports start 0.
        grid.startEditMode(0);
        assertTrue(grid.isEditMode());
        // Repeated moves over the same cell show that only a change of cell is reported, so 0, 1,
        // 1, 4, 4 gives 0>1 and then 1>4. With three columns, cell 4 sits directly below cell 1.
        for (int cell : new int[]{0, 1, 1, 4, 4}) {
            touch(ACTION_MOVE, cell);
        }
        touch(ACTION_UP, 4);
        assertFalse(grid.isEditMode());
        touch(ACTION_MOVE, 5);
        assertEquals(Arrays.asList("start 0", "0>1", "1>4"), events);
    }

    private void touch(int action, int cell) {
        View child = grid.getChildAt(cell);
        long now = SystemClock.uptimeMillis();
        // Touching 5 px inside the cell's top-left corner makes the event fall within that cell.
        MotionEvent event = MotionEvent.obtain(now, now, action, child.getX() + 5, child.getY() + 5, 0);
        grid.dispatchTouchEvent(event);
        // obtain takes the event from a pool, so it is recycled after dispatch.
        event.recycle();
    }
}
