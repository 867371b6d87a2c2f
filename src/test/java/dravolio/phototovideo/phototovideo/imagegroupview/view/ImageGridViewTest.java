/*
 * Tests the main screen's photo grid and supplies helpers that other test classes import to start
 * MainActivity and feed it photos. tap and add drive the grid's cells and its source dialog, then
 * return the intent that was started for a result. pick and clipOf build a gallery answer, and
 * photos reads the grid's adapter back. The camera path runs UserCameraActivity against a real
 * output file. The gallery path mixes file and content Uris. The last test calls
 * handleActivityResult directly, using request codes taken from real taps.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dravolio.phototovideo.phototovideo.MainActivity;
import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.TestDevice;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.UserCameraActivity;
import dravolio.phototovideo.phototovideo.imagegroupview.util.UriUtils;

import static dravolio.phototovideo.phototovideo.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageGridViewTest {
    private MainActivity main;

    @Before
    public void setUp() {
        main = startMain();
    }

    /**
     * Other test classes share this, so each one starts from TestDevice.setUp and a MainActivity
     * that is set up and idled.
     */
    public static MainActivity startMain() {
        TestDevice.setUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps a grid cell (the last is the add cell) and returns what it started for a result. */
    public static ShadowActivity.IntentForResult tap(MainActivity main, int cell) {
        GridView grid = (GridView) main.findViewById(R.id.gridPhotos);
        // A negative cell means the last child, which is the add cell. For example, with two
        // photos shown there are three children, and -1 taps child 2.
        grid.getChildAt(cell < 0 ? grid.getChildCount() - 1 : cell).performClick();
        idle();
        // Robolectric records the activity instead of launching it, so the intent is read back
        // from the shadow.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Add, then the source's item: 0 camera, 1 gallery. */
    public static ShadowActivity.IntentForResult add(MainActivity main, int source) {
        tap(main, -1);
        // The add cell opens an alert dialog that lists the sources, and clicking an item chooses
        // one of them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** The gallery answers with these photos. */
    public static void pick(MainActivity main, File... photos) {
        Uri[] uris = new Uri[photos.length];
        for (int i = 0; i < photos.length; i++) {
            uris[i] = Uri.fromFile(photos[i]);
        }
        // Answers the gallery request with RESULT_OK and all the photos as ClipData, the way a
        // multi-select gallery answers.
        shadowOf(main).receiveResult(add(main, 1).intent, Activity.RESULT_OK, clipOf(uris));
        idle();
    }

    /** A gallery's answer: these URIs as the ClipData. */
    public static Intent clipOf(Uri... uris) {
        // The first Uri seeds the ClipData and the rest are appended in the given order, so uris
        // must not be empty.
        ClipData clip = ClipData.newRawUri("photos", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent intent = new Intent();
        intent.setClipData(clip);
        return intent;
    }

    /** The photos the grid shows. */
    public static List<String> photos(MainActivity main) {
        GridView grid = (GridView) main.findViewById(R.id.gridPhotos);
        List<String> paths = new ArrayList<>();
        // The adapter's last item is the add cell, so the loop stops one short. For example, a
        // count of 4 yields 3 paths.
        for (int i = 0; i < grid.getCount() - 1; i++) {
            paths.add((String) grid.getAdapter().getItem(i));
        }
        return paths;
    }

    @Test
    public void addsPhotosFromCameraAndGallery() throws Exception {
        ShadowActivity.IntentForResult request = add(main, 0);
        assertEquals(UserCameraActivity.class.getName(), request.intent.getComponent().getClassName());
        UserCameraActivity camera = Robolectric.buildActivity(UserCameraActivity.class, request.intent).setup().get();
        // The camera screen immediately asks the system camera for a capture, with EXTRA_OUTPUT
        // naming the file the photo goes to.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File shot = new File(UriUtils.getPath(camera, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // A real JPEG is written at that path before RESULT_OK is delivered, just as a camera
        // would write the capture.
        TestDevice.jpeg(shot.getParentFile(), shot.getName(), Color.RED);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // The camera screen's own result is forwarded to MainActivity by hand, because nothing
        // under Robolectric passes it back.
        shadowOf(main).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // A cancelled capture leaves no file and adds nothing.
        request = add(main, 0);
        camera = Robolectric.buildActivity(UserCameraActivity.class, request.intent).setup().get();
        capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        File cancelled = new File(UriUtils.getPath(camera, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // The file is created first, so the assertion that follows shows that the cancel deletes
        // it.
        assertTrue(cancelled.createNewFile());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertFalse(cancelled.exists());
        shadowOf(main).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        File dir = new File(main.getExternalFilesDir(null), "gallery");
        File blue = TestDevice.jpeg(dir, "blue.jpg", Color.BLUE);
        File green = TestDevice.jpeg(dir, "green.jpg", Color.GREEN);
        ContentValues row = new ContentValues();
        // green is reachable only through a MediaStore row, so the grid has to resolve its content
        // Uri to a path.
        row.put("_data", green.getPath());
        Uri content = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Intent gallery = add(main, 1).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        assertTrue(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, clipOf(Uri.fromFile(blue), content));
        idle();

        // The order is the camera shot, then the gallery picks in clip order; the cancelled
        // capture added nothing.
        assertEquals(Arrays.asList(shot.getPath(), blue.getPath(), green.getPath()), photos(main));
    }

    @Test
    public void resultsAddAndDropPhotos() {
        ImageGridView grid = (ImageGridView) main.findViewById(R.id.grid_test_group2);
        // The request code comes from a real gallery request, so handleActivityResult treats the
        // data as a gallery answer.
        int gallery = add(main, 1).requestCode;
        // A single pick comes as the data; a URI with no file behind it is skipped.
        grid.handleActivityResult(gallery, new Intent().setData(Uri.parse("file:///p/0.jpg")));
        // The items on either side of the skipped one keep their order, so the grid ends with 0, 1
        // and 2.
        grid.handleActivityResult(gallery, clipOf(Uri.parse("file:///p/1.jpg"), Uri.parse("http://host/x.jpg"), Uri.parse("file:///p/2.jpg")));
        idle();
        assertEquals(Arrays.asList("/p/0.jpg", "/p/1.jpg", "/p/2.jpg"), photos(main));

        // Tapping a photo cell opens a viewer for a result, and its request code routes the next
        // call.
        int viewer = tap(main, 0).requestCode;
        // image_position lists the indexes to drop. Removing 0 and 2 from 0, 1, 2 leaves only
        // photo 1.
        grid.handleActivityResult(viewer, new Intent().putExtra("image_position", new ArrayList<>(Arrays.asList(0, 2))));
        assertEquals(Collections.singletonList("/p/1.jpg"), photos(main));
    }
}
