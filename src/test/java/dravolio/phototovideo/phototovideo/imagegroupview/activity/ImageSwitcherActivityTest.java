/*
 * Tests the full-screen photo viewer opened from the main grid. It checks the launching intent's
 * extras, the position/count counter through paging and deletion, the delayed close on back, and
 * the result the main activity applies to its grid. A second test builds the intent by hand from
 * four unreadable paths with set bounds. That test checks that deletions are reported by their
 * original indices and that a page dragged away shrinks into the bounds of the photo it now
 * replaces. Time is advanced with idleFor on the main looper, because the viewer's delayed work is
 * scheduled there.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import dravolio.phototovideo.phototovideo.MainActivity;
import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.TestDevice;
import dravolio.phototovideo.phototovideo.imagegroupview.adapter.ImagePagerAdapter;
import dravolio.phototovideo.phototovideo.imagegroupview.holder.ViewPair;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem2;
import dravolio.phototovideo.phototovideo.imagegroupview.widget.ScaleImageView;

import static dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridViewTest.photos;
import static dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridViewTest.pick;
import static dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridViewTest.startMain;
import static dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSwitcherActivityTest {

    @Test
    public void viewsAndDeletesPhotos() throws Exception {
        // startMain, pick, tap and photos are shared helpers from ImageGridViewTest.
        MainActivity main = startMain();
        File dir = main.getExternalFilesDir(null);
        File red = TestDevice.jpeg(dir, "red.jpg", Color.RED);
        pick(main, red, TestDevice.jpeg(dir, "green.jpg", Color.GREEN), TestDevice.jpeg(dir, "blue.jpg", Color.BLUE));

        // Tapping grid cell 1 returns the intent that this tap started.
        Intent intent = tap(main, 1).intent;
        assertEquals(ImageSwitcherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("image_position", -1));
        assertTrue(intent.getBooleanExtra("extra_image_delete", false));
        // The intent carries the id of the grid that opened the viewer.
        assertEquals(R.id.grid_test_group2, intent.getIntExtra("extra_image_group_id", 0));
        View cell = ((GridView) main.findViewById(R.id.gridPhotos)).getChildAt(1);
        int[] xy = new int[2];
        // The tapped item carries the cell's screen position and size, which the second test shows
        // are used as the bounds for shrinking.
        cell.getLocationOnScreen(xy);
        ImageItem2 tapped = intent.<ImageItem2>getParcelableArrayListExtra("image_url").get(1);
        assertEquals(Arrays.asList(xy[0], xy[1], cell.getWidth(), cell.getHeight()),
                Arrays.asList(tapped.x, tapped.y, tapped.width, tapped.height));

        ImageSwitcherActivity viewer = Robolectric.buildActivity(ImageSwitcherActivity.class, intent).setup().get();
        // One millisecond of looper time runs the work the viewer posted during setup.
        idle(1);
        TextView counter = (TextView) viewer.findViewById(R.id.text_bottom);
        // The counter is 1-based, so position 1 of 3 reads 2/3.
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        // Deleting the last page moves to the one before it, so 3/3 becomes 2/2.
        delete(viewer);
        assertEquals("2/2", counter.getText().toString());
        delete(viewer);
        assertEquals("1/1", counter.getText().toString());

        viewer.onBackPressed();
        // Back does not finish the viewer at once, and a second of looper time completes the
        // close.
        assertFalse(viewer.isFinishing());
        idle(1000);
        assertTrue(viewer.isFinishing());
        // The viewer's result is handed to the main activity, as onActivityResult would deliver
        // it.
        shadowOf(main).receiveResult(intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        idle(1);
        // Green and blue were deleted, so only red is left in the grid.
        assertEquals(Collections.singletonList(red.getPath()), photos(main));
    }

    @Test
    public void deletionKeepsOriginalIndicesAndBounds() {
        TestDevice.setUp();
        ArrayList<ImageItem2> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            items.add(new ImageItem2("/missing/" + i + ".jpg"));
            // Each bounds value is (x, 300, 60, 60), with x running 10, 80, 150, 220.
            items.get(i).setBounds(10 + 70 * i, 300, 60, 60);
        }
        Intent intent = new Intent().putParcelableArrayListExtra("image_url", items)
                .putExtra("image_position", 1).putExtra("extra_image_delete", true);
        ImageSwitcherActivity viewer = Robolectric.buildActivity(ImageSwitcherActivity.class, intent).setup().get();
        // A second of looper time lets the opening work finish before any deletion.
        idle(1000);
        // Delete original 1, then original 3 (now the last page): original 2 is left on screen.
        delete(viewer);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        // With original 1 gone, the pages hold originals 0, 2 and 3, so page 2 is original 3.
        pager.setCurrentItem(2);
        delete(viewer);
        // Deleting the last page steps back to page 1, which is original 2.
        assertEquals(1, pager.getCurrentItem());
        ViewPair page = ((ImagePagerAdapter) pager.getAdapter()).getPageViews(1);
        ScaleImageView image = (ScaleImageView) page.getSecond();
        // Dragged down and let go, original 2 shrinks into the bounds it took from original 1.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The finger goes down at y 100 and moves and lifts at y 400, a 300 px drag downward.
            page.getFirst().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 160, action == MotionEvent.ACTION_DOWN ? 100 : 400, 0));
        }
        idle(1000);
        // Original 2 takes original 1's bounds, whose centre is 80 + 30 = 110, so the translation
        // is 110 minus the image's centre x.
        assertEquals(10 + 70 + 30 - image.getCenterX(), image.getTranslationX(), 0.5f);
        // The 60 px bounds width is divided by the image width to give the scale.
        assertEquals(60 / image.getImageWidth(), image.getScaleX(), 0.001f);
        // The result lists the original indices 1 and 3, not the positions shifted by the first
        // deletion.
        assertEquals(Arrays.asList(1, 3), shadowOf(viewer).getResultIntent().getIntegerArrayListExtra("image_position"));

        // Deleting the only photo closes at once.
        intent.putParcelableArrayListExtra("image_url", new ArrayList<>(items.subList(0, 1))).putExtra("image_position", 0);
        // The same intent is reused, now carrying only the first item at position 0.
        viewer = Robolectric.buildActivity(ImageSwitcherActivity.class, intent).setup().get();
        viewer.findViewById(R.id.btn_delete).performClick();
        // With no photo left, the viewer finishes immediately without the delay.
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(Collections.singletonList(0), shadowOf(viewer).getResultIntent().getIntegerArrayListExtra("image_position"));
    }

    /**
     * Presses delete, then runs one millisecond of looper time so the pager and counter update.
     */
    private static void delete(ImageSwitcherActivity viewer) {
        viewer.findViewById(R.id.btn_delete).performClick();
        idle(1);
    }

    /**
     * Moves the main looper's clock forward, running anything that is due by then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
