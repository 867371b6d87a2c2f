package dravolio.phototovideo.phototovideo;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import dravolio.phototovideo.phototovideo.imagegroupview.activity.VideoMakerActivity;
import dravolio.phototovideo.phototovideo.lovemoviemaker.RingtoneCutter.RingtoneState;
import dravolio.phototovideo.phototovideo.lovemoviemaker.SlideshowState;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;
import host.MediaStoreProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part for each test: a fresh storage, the MediaStore stand-in, the permissions a
 * user grants, and the app's static state as a new process has it; and waits on the main looper.
 */
public final class TestDevice {
    private TestDevice() {
    }

    public static void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        PathConfig.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        VideoMakerActivity.musicPath = null;
        VideoMakerActivity.selectedImageUris.clear();
        SlideshowState.currentIndex = 0;
        RingtoneState.ringtoneName = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after two minutes. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(50);
        }
    }

    /** Runs the steps while the installed ffmpeg cannot be started, then puts it back. */
    public static void withoutFfmpeg(ThrowingRunnable steps) throws Throwable {
        File ffmpeg = new File("/data/data/com.phototovideo.phototovideo/ffmpeg"), off = new File(ffmpeg + ".off");
        assertTrue(ffmpeg.renameTo(off));
        try {
            steps.run();
        } finally {
            off.renameTo(ffmpeg);
        }
    }

    /** Writes a real JPEG of one colour and returns it. */
    public static File jpeg(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
