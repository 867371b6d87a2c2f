package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.TestDevice;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens the editor as the app does: SelectImage with the grid's photos, then NEXT(n). */
final class Editor {
    private Editor() {
    }

    /** Makes one JPEG photo per colour and opens the editor on them. */
    static VideoMakerActivity open(int... colors) throws Exception {
        TestDevice.setUp();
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
