/*
 * Drives the photo flow end to end under Robolectric. Three generated JPEGs are picked into the
 * main grid, and Next opens SelectImage. The test then reorders, removes and re-lays out the
 * selection, checking the shared SelectedImageStore list after each gesture. The drag helper feeds
 * raw touch events into the RecyclerView, and paths reads the static store, so each assertion sees
 * the list the screen left behind rather than what an adapter shows. Each step builds on the list
 * the previous step left, so the order of the steps matters.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dravolio.phototovideo.phototovideo.MainActivity;
import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.TestDevice;
import dravolio.phototovideo.phototovideo.imagegroupview.adapter.OriginalImageAdapter;
import dravolio.phototovideo.phototovideo.imagegroupview.adapter.SelectedImageStore;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;

import static dravolio.phototovideo.phototovideo.TestDevice.idle;
import static dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridViewTest.pick;
import static dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridViewTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {

    @Test
    public void choosesAndReordersPhotos() throws Exception {
        MainActivity main = startMain();
        File dir = main.getExternalFilesDir(null);
        File red = TestDevice.jpeg(dir, "red.jpg", Color.RED);
        File green = TestDevice.jpeg(dir, "green.jpg", Color.GREEN);
        File blue = TestDevice.jpeg(dir, "blue.jpg", Color.BLUE);
        // Picking the photos in this order fills the store as red, green, blue, which is the order
        // the later assertions trace.
        pick(main, red, green, blue);
        main.findViewById(R.id.tvNext).performClick();
        // Robolectric only records the intent the Next tap queued and does not start it, so the
        // test builds SelectImage from that intent itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectImage.class.getName(), next.getComponent().getClassName());

        SelectImage select = Robolectric.buildActivity(SelectImage.class, next).setup().get();
        idle();
        // The count label reads NEXT followed by the number of selected photos, which is three
        // here.
        assertEquals("NEXT(3)", ((TextView) select.findViewById(R.id.tvImageCount)).getText().toString());
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.recyclerview_selected_photos);
        // Dragging the first cell past the second swaps them, so red, green, blue becomes green,
        // red, blue.
        drag(grid);
        assertEquals(Arrays.asList(green.getPath(), red.getPath(), blue.getPath()), paths());

        // After the swap, position 1 holds red, and tapping it removes red, leaving green and
        // blue.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(Arrays.asList(green.getPath(), blue.getPath()), paths());

        // tvOriginal switches the grid to an OriginalImageAdapter over the same store, and a drag
        // there swaps green and blue.
        select.findViewById(R.id.tvOriginal).performClick();
        assertTrue(grid.getAdapter() instanceof OriginalImageAdapter);
        idle();
        // The shown grid moves the dragged photo too, so the swap is made once.
        assertEquals(1, grid.getChildViewHolder(drag(grid)).getAdapterPosition());
        // There is only one store, so a swap made in the original-layout grid is read back here as
        // blue, green.
        assertEquals(Arrays.asList(blue.getPath(), green.getPath()), paths());
        // tvSquare switches back to the other adapter; a drag there lands the dragged cell at
        // position 1, and the item count stays at two.
        select.findViewById(R.id.tvSquare).performClick();
        assertFalse(grid.getAdapter() instanceof OriginalImageAdapter);
        idle();
        assertEquals(1, grid.getChildViewHolder(drag(grid)).getAdapterPosition());
        assertEquals(2, grid.getAdapter().getItemCount());

        // The count label also acts as the forward button and starts VideoMakerActivity.
        select.findViewById(R.id.tvImageCount).performClick();
        assertEquals(VideoMakerActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        select.onBackPressed();
        assertTrue(select.isFinishing());
    }

    /** A finger's long press on the first photo, moved in steps past the second, then lifted. */
    private static View drag(RecyclerView grid) {
        View a = grid.findViewHolderForAdapterPosition(0).itemView, b = grid.findViewHolderForAdapterPosition(1).itemView;
        // Touches land 10 px inside the first cell. dx is 1.3 times the gap to the second cell, so
        // with cells 100 px apart the finger ends 130 px to the right, past the second cell's
        // origin.
        float x = a.getX() + 10, y = a.getY() + 10, dx = (b.getX() - a.getX()) * 1.3f;
        // The DOWN event reaches the grid first so the gesture has a start point; performLongClick
        // must then return true, meaning something handled the long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(a.performLongClick());
        // Five MOVE events, at 0, 1/4, 2/4, 3/4 and all of dx, walk the finger across in steps
        // rather than in one jump.
        for (int i = 0; i <= 4; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
        // The dragged view is returned so callers can ask which adapter position it landed at.
        return a;
    }

    /**
     * Reads the paths from the static SelectedImageStore, in list order, rather than from the
     * grid's adapter.
     */
    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : SelectedImageStore.selectedImages) {
            paths.add(item.path);
        }
        return paths;
    }
}
