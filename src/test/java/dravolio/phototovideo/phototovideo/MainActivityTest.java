/*
 * Robolectric tests for the start screen. The first test plants a leftover in the work folder and
 * then builds MainActivity. It checks that the photo grid is in place, Fresco is initialised, an
 * installed ffmpeg answers -version, the work folder exists without the leftover, and the output
 * folder exists. The second test drives onRequestPermissionsResult through a grant, a refusal with
 * a rationale due, and refusals without one. TestDevice.setUp grants all three permissions, so the
 * second test must deny them itself before building the activity.
 */
package dravolio.phototovideo.phototovideo;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Scanner;

import dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridView;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * assertArrayEquals also compares order, so this array must list the permissions in the order
     * the activity requests them.
     */
    private static final String[] ASKED = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @Test
    public void startReadiesGridFfmpegAndFolders() throws Exception {
        // The work folder lives under rootPath/appFolder, so it follows the rootPath that
        // TestDevice.setUp points at external storage.
        File work = new File(PathConfig.rootPath + "/" + PathConfig.appFolder, PathConfig.workFolder);
        File leftover = new File(work, "image_1.jpg");
        work.mkdirs();
        // The file must be newly created here, so its absence later proves that starting the
        // activity removed it.
        assertTrue(leftover.createNewFile());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.grid_test_group2) instanceof ImageGridView);
        assertTrue(Fresco.hasBeenInitialized());
        // stderr is merged into stdout so the version banner can be read from a single stream.
        Process ffmpeg = new ProcessBuilder("/data/data/com.phototovideo.phototovideo/ffmpeg", "-version")
                .redirectErrorStream(true).start();
        // With the \A delimiter, Scanner.next returns the whole output as one token.
        String answer = new Scanner(ffmpeg.getInputStream()).useDelimiter("\\A").next();
        assertEquals(0, ffmpeg.waitFor());
        // The output doubles as the failure message, so a broken binary shows what it printed.
        assertTrue(answer, answer.startsWith("ffmpeg version"));
        assertTrue(work.isDirectory());
        assertFalse(leftover.exists());
        assertTrue(new File(PathConfig.rootPath + "/" + PathConfig.appFolder, PathConfig.outputFolder).isDirectory());
    }

    @Test
    public void permissionAnswerSetsUpGridOrAsksAgainOrPointsToSettings() {
        // The permissions are denied before the build so that start-up has to request them, which
        // leaves a request to inspect.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ASKED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);

        // Results of 0 are PERMISSION_GRANTED for all three, which should set up the grid without
        // any dialog.
        activity.onRequestPermissionsResult(1, ASKED, new int[]{0, 0, 0});
        assertNotNull(activity.findViewById(R.id.grid_test_group2));
        assertNull(ShadowDialog.getLatestDialog());

        // A refusal while a rationale is due: the dialog, whose OK asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // -1 is PERMISSION_DENIED, and with the storage rationale flag set, the answer is the
        // rationale dialog.
        activity.onRequestPermissionsResult(1, ASKED, new int[]{-1, -1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Storage Permission required for this app",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different request object proves the dialog's OK sent a fresh request instead of
        // leaving the first one as the latest.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(ASKED, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // No rationale due: the settings toast, though the camera was granted; the camera's own rationale: the dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(1, ASKED, new int[]{0, -1, -1});
        // The latest dialog is still the old one, so this refusal showed only the toast.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        // Only the camera is refused now, and its own rationale flag is set, so a new dialog
        // appears even though the storage flag is off.
        activity.onRequestPermissionsResult(1, ASKED, new int[]{-1, 0, 0});
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }
}
