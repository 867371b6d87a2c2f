package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import dravolio.phototovideo.phototovideo.imagegroupview.callback.DragItemTouchCallback;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;

import static dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridViewTest.idle;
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
        pick(main, red, green, blue);
        main.findViewById(R.id.tvNext).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectImage.class.getName(), next.getComponent().getClassName());

        SelectImage select = Robolectric.buildActivity(SelectImage.class, next).setup().get();
        idle();
        assertEquals("NEXT(3)", ((TextView) select.findViewById(R.id.tvImageCount)).getText().toString());
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.recyclerview_selected_photos);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder last = grid.findViewHolderForAdapterPosition(2);
        assertTrue(first.itemView.performLongClick());
        new DragItemTouchCallback((SelectedImageStore) grid.getAdapter()).onMove(grid, first, last);
        idle();
        assertEquals(Arrays.asList(blue.getPath(), green.getPath(), red.getPath()), paths());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(Arrays.asList(blue.getPath(), red.getPath()), paths());

        select.findViewById(R.id.tvOriginal).performClick();
        assertTrue(grid.getAdapter() instanceof OriginalImageAdapter);
        select.findViewById(R.id.tvSquare).performClick();
        assertFalse(grid.getAdapter() instanceof OriginalImageAdapter);
        assertEquals(2, grid.getAdapter().getItemCount());

        select.findViewById(R.id.tvImageCount).performClick();
        assertEquals(VideoMakerActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        select.onBackPressed();
        assertTrue(select.isFinishing());
    }

    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : SelectedImageStore.selectedImages) {
            paths.add(item.path);
        }
        return paths;
    }
}
