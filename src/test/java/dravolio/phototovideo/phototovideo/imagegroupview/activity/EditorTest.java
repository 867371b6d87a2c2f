/*
 * Exercises the editor screen in one test that shares a single editor, so the order of steps
 * matters. The preview starts on the first photo. The five tabs swap their underline colour and
 * panel, and the five buttons set secondsPerImage. The frame and effect strips set overlays, and
 * Play and Pause drive the slideshow while SlideshowState.currentIndex follows the shown photo. A
 * long press and drag in the edit grid swaps two entries of selectedImageUris. The slideshow
 * timings depend on the last button press having left two seconds per photo.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;


import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.lovemoviemaker.SlideshowState;
import dravolio.phototovideo.phototovideo.lovemoviemaker.customdrag.DynamicGridView;

import static android.view.MotionEvent.*;
import static dravolio.phototovideo.phototovideo.TestDevice.*;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.*;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.VideoMakerActivity.selectedImageUris;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    @Test
    public void editorPreviewsDecoratesAndReordersThePhotos() throws Exception {
        VideoMakerActivity editor = Editor.open(Color.RED, Color.GREEN, Color.BLUE);
        View preview = editor.findViewById(R.id.imgPreview), play = editor.findViewById(R.id.imgPlay);
        assertTrue(near(Color.RED, middle(preview)));

        // Each row lists a tab button, its underline, and the panel it shows.
        int[][] tabs = {{R.id.imgEdit, R.id.imgEditLine, R.id.llImageEdit}, {R.id.imgMusic, R.id.imgMusicLine, R.id.llMusicPlayer},
                {R.id.imgTheme, R.id.imgThemeLine, R.id.lltheme}, {R.id.imgFilter, R.id.imgFilterLine, R.id.llColorFilter},
                {R.id.imgTime, R.id.imgTimeLine, R.id.llSlideImage}};
        // The tabs are walked from last to first, and each click is checked against all five rows,
        // so exactly one underline and one panel may be active.
        for (int t = 4; t >= 0; t--) {
            editor.findViewById(tabs[t][0]).performClick();
            for (int i = 0; i < 5; i++) {
                int line = ((ColorDrawable) editor.findViewById(tabs[i][1]).getBackground()).getColor();
                assertEquals(editor.getResources().getColor(i == t ? R.color.selectedline : R.color.line), line);
                assertEquals(i == t ? View.VISIBLE : View.GONE, editor.findViewById(tabs[i][2]).getVisibility());
            }
        }
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        // The sequence ends on 2, which leaves two seconds per photo for the slideshow checks
        // below.
        for (int s : new int[]{1, 3, 4, 5, 2}) {
            editor.findViewById(buttons[s - 1]).performClick();
            assertEquals(s, editor.secondsPerImage);
        }

        editor.findViewById(R.id.imgTheme).performClick();
        // Frame strip position 2 shows drawable frame3.
        tapStrip(editor, R.id.recyclerviewFrame, 2);
        assertEquals(R.drawable.frame3, resourceOf(editor.findViewById(R.id.imgAllFrame)));
        editor.findViewById(R.id.imgFilter).performClick();
        // Effect strip position 3 shows drawable e4.
        tapStrip(editor, R.id.recyclerviewColorEffct, 3);
        assertEquals(R.drawable.e4, resourceOf(editor.findViewById(R.id.imgAllFrameColor)));

        // Play at two seconds a photo, and Pause while the second photo shows.
        play.performClick();
        assertEquals(R.drawable.ic_pause_circle_outline_black_24dp, resourceOf(play));
        // At two seconds per photo, green is the next photo shown after red.
        waitUntil(() -> near(Color.GREEN, middle(preview)));
        play.performClick();
        assertEquals(R.drawable.ic_play_circle_outline_black_24dp, resourceOf(play));
        // Three seconds is longer than one photo's two seconds, so green still showing proves the
        // pause stopped the slideshow.
        waitFor(3000);
        assertTrue(near(Color.GREEN, middle(preview)));
        assertEquals(1, SlideshowState.currentIndex);
        // Play, then Pause and Play within a photo's time: one slideshow, timed from the last Play.
        play.performClick();
        waitFor(1000);
        play.performClick();
        // The last Play comes one second in, so the next change is due two seconds later, at three
        // seconds; at two and a half seconds green still shows.
        play.performClick();
        waitFor(1500);
        assertTrue(near(Color.GREEN, middle(preview)));
        waitUntil(() -> near(Color.BLUE, middle(preview)));
        // After blue, the index goes back to 0.
        waitUntil(() -> SlideshowState.currentIndex == 0);

        // A long press on the first photo of the edit grid, and a drag onto the second.
        editor.findViewById(R.id.imgEdit).performClick();
        idle();
        DynamicGridView grid = (DynamicGridView) editor.findViewById(R.id.gridview);
        Object[] order = selectedImageUris.toArray();
        // The point (10, 10) lies inside the first cell of the grid.
        touch(grid, ACTION_DOWN, 10, 10);
        // Advancing one second of looper time lets the long press fire, which puts the grid in
        // edit mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(grid.isEditMode());
        for (int action : new int[]{ACTION_MOVE, ACTION_MOVE, ACTION_UP}) {
            // Each move goes to 10 px inside the second cell, then the finger lifts there.
            touch(grid, action, grid.getChildAt(1).getX() + 10, 10);
        }
        idle();
        // The first two entries are swapped and the third stays in place.
        assertArrayEquals(new Object[]{order[1], order[0], order[2]}, selectedImageUris.toArray());
        // The grid cells themselves are redrawn in the new order, not only the list.
        assertTrue(near(Color.GREEN, middle(grid.getChildAt(0))) && near(Color.RED, middle(grid.getChildAt(1))));
    }
}
