package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.lovemoviemaker.SlideshowState;
import dravolio.phototovideo.phototovideo.lovemoviemaker.customdrag.DynamicGridView;

import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.idle;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.middle;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.near;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Job6EditorTest {
    private static final int[] TABS = {R.id.imgEdit, R.id.imgMusic, R.id.imgTheme, R.id.imgFilter, R.id.imgTime};
    private static final int[] LINES = {R.id.imgEditLine, R.id.imgMusicLine, R.id.imgThemeLine, R.id.imgFilterLine, R.id.imgTimeLine};
    private static final int[] PANELS = {R.id.llImageEdit, R.id.llMusicPlayer, R.id.lltheme, R.id.llColorFilter, R.id.llSlideImage};
    private static final int[] SECONDS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};

    private VideoMakerActivity editor;

    @Test
    public void editorPreviewsDecoratesAndReordersThePhotos() throws Exception {
        editor = Editor.open(Color.RED, Color.GREEN, Color.BLUE);
        ImageView preview = (ImageView) editor.findViewById(R.id.imgPreview);
        assertTrue(near(Color.RED, middle(preview)));

        for (int t = TABS.length - 1; t >= 0; t--) {
            editor.findViewById(TABS[t]).performClick();
            for (int i = 0; i < TABS.length; i++) {
                assertEquals(i == t ? View.VISIBLE : View.GONE, editor.findViewById(PANELS[i]).getVisibility());
                int line = ((ColorDrawable) editor.findViewById(LINES[i]).getBackground()).getColor();
                assertEquals(editor.getResources().getColor(i == t ? R.color.selectedline : R.color.line), line);
            }
        }
        for (int s = SECONDS.length; s >= 1; s--) {
            editor.findViewById(SECONDS[s - 1]).performClick();
            assertEquals(s, editor.secondsPerImage);
        }

        editor.findViewById(R.id.imgTheme).performClick();
        idle();
        tapStripItem(R.id.recyclerviewFrame, 2);
        assertEquals(R.drawable.frame3, resourceOf(R.id.imgAllFrame));
        editor.findViewById(R.id.imgFilter).performClick();
        idle();
        tapStripItem(R.id.recyclerviewColorEffct, 4);
        assertEquals(R.drawable.e5, resourceOf(R.id.imgAllFrameColor));

        // Play at one second a photo, then Pause while the second photo shows.
        editor.findViewById(R.id.imgPlay).performClick();
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, resourceOf(R.id.imgPlay));
        waitUntil(() -> near(Color.GREEN, middle(preview)));
        editor.findViewById(R.id.imgPlay).performClick();
        assertEquals(R.drawable.ic_play_circle_outline_black_24dp, resourceOf(R.id.imgPlay));
        long end = System.currentTimeMillis() + 2500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(near(Color.GREEN, middle(preview)));
        assertEquals(1, SlideshowState.currentIndex);

        // Long press on the first photo of the edit grid, drag it onto the second.
        editor.findViewById(R.id.imgEdit).performClick();
        idle();
        DynamicGridView grid = (DynamicGridView) editor.findViewById(R.id.gridview);
        String first = VideoMakerActivity.selectedImageUris.get(0).toString();
        String second = VideoMakerActivity.selectedImageUris.get(1).toString();
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(grid.isEditMode());
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(1));
        idle();
        assertEquals(second, VideoMakerActivity.selectedImageUris.get(0).toString());
        assertEquals(first, VideoMakerActivity.selectedImageUris.get(1).toString());
        assertTrue(near(Color.GREEN, middle((ImageView) grid.getChildAt(0))));
        assertTrue(near(Color.RED, middle((ImageView) grid.getChildAt(1))));
    }

    private void tapStripItem(int strip, int position) {
        ((RecyclerView) editor.findViewById(strip)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private int resourceOf(int imageView) {
        return shadowOf(((ImageView) editor.findViewById(imageView)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View grid, int action, View cell) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }
}
