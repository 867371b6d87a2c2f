package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import dravolio.phototovideo.phototovideo.MainActivity;
import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.TestDevice;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens the editor as the app does: the start, SelectImage with the grid's photos, NEXT(n). */
final class Editor {
    private Editor() {
    }

    /** Starts the app, makes one JPEG photo per colour and opens the editor on them. */
    static VideoMakerActivity open(int... colors) throws Exception {
        TestDevice.setUp();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ArrayList<ImageItem> photos = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        for (int i = 0; i < colors.length; i++) {
            photos.add(new ImageItem(TestDevice.jpeg(dir, "p" + i + ".jpg", colors[i]).getPath()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImage.class)
                .putExtra("extra_photos_url", photos);
        SelectImage select = Robolectric.buildActivity(SelectImage.class, intent).setup().get();
        select.findViewById(R.id.tvImageCount).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        VideoMakerActivity editor = Robolectric.buildActivity(VideoMakerActivity.class, next).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Idles the main looper until the condition holds, for at most two minutes. */
    static void waitUntil(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.holds()) {
            assertTrue(System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(50);
        }
    }

    /** Clicks the toolbar's Done and waits for the success dialog. */
    static SweetAlertDialog render(VideoMakerActivity editor) throws Exception {
        editor.findViewById(R.id.imgDone).performClick();
        assertEquals("Creating Video...", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        waitUntil(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The temp folder's frame n. */
    static Bitmap frame(int n) {
        return BitmapFactory.decodeFile(PathConfig.rootPath + "/PhotoToVideo/temp/image_" + n + ".jpg");
    }

    /** What ffprobe says of a file's format or streams, such as "format=duration". */
    static String probe(String path, String entries) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "csv=p=0", path).redirectErrorStream(true).start();
        String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next().trim();
        p.waitFor();
        return out;
    }

    /** Whether two colours are the same within JPEG's error. */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 30
                && Math.abs(Color.green(expected) - Color.green(actual)) < 30
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    /** The colour at the middle of the picture an ImageView shows. */
    static int middle(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
