/*
 * Shared helpers for the editor tests. open walks from MainActivity through SelectImage to
 * VideoMakerActivity on generated photos. The other helpers tap strip items, send touches, wait
 * while idling the main looper, read the PhotoToVideo folder, probe media with the host's ffprobe,
 * and compare pixels. folder and frame resolve against PathConfig.rootPath, which TestDevice.setUp
 * sets, so open has to run first in a test.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.*;

import cn.pedant.SweetAlert.SweetAlertDialog;
import dravolio.phototovideo.phototovideo.*;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

import static dravolio.phototovideo.phototovideo.TestDevice.idle;
import static dravolio.phototovideo.phototovideo.TestDevice.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor tests' part: the app opened up to the editor, waits, touches, pictures, ffprobe. */
final class Editor {
    private Editor() {
    }

    /** Starts the app, makes a JPEG photo per colour, opens SelectImage on them, then NEXT(n). */
    static VideoMakerActivity open(int... colors) throws Exception {
        // Storage, permissions and static state are reset first, so photos from an earlier test do
        // not leak into selectedImageUris.
        TestDevice.setUp();
        // MainActivity is built only for its start-up work, the ffmpeg install and app folders
        // that MainActivityTest checks, and the instance is dropped.
        Robolectric.buildActivity(MainActivity.class).setup();
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Photos are named 0.jpg, 1.jpg and so on in DCIM, so the list order matches the order
            // of colors.
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
            photos.add(new ImageItem(TestDevice.jpeg(dir, i + ".jpg", colors[i]).getPath()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImage.class).putExtra("extra_photos_url", photos);
        SelectImage select = Robolectric.buildActivity(SelectImage.class, intent).setup().get();
        // tvImageCount acts as the NEXT button, which starts the editor.
        select.findViewById(R.id.tvImageCount).performClick();
        // The editor is built from the exact intent SelectImage started, so it receives that
        // screen's extras.
        return Robolectric.buildActivity(VideoMakerActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    /**
     * The looper keeps running through the wait, so scheduled slideshow steps happen, unlike with
     * a plain sleep.
     */
    static void waitFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Idling lets the RecyclerView bind its holders, because findViewHolderForAdapterPosition
     * returns null for an unbound position.
     */
    static void tapStrip(Activity editor, int strip, int position) {
        idle();
        ((RecyclerView) editor.findViewById(strip)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void touch(View view, int action, float x, float y) {
        // The event has down time 0, the event time now, and no modifier keys.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
    }

    static SweetAlertDialog render(VideoMakerActivity editor) throws Exception {
        editor.findViewById(R.id.imgDone).performClick();
        // The title is checked first, which proves Done started the render with the progress
        // dialog.
        assertEquals("Creating Video...", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // Only the success type ends the wait, so a failed render keeps waiting until the
        // two-minute deadline fails the test.
        waitUntil(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static File folder(String name) {
        // For example, folder("temp") resolves to rootPath/PhotoToVideo/temp.
        return new File(PathConfig.rootPath, "PhotoToVideo/" + name);
    }

    static Bitmap frame(int n) {
        // Frames are numbered from 0 as image_0.jpg, image_1.jpg and so on.
        return BitmapFactory.decodeFile(new File(folder("temp"), "image_" + n + ".jpg").getPath());
    }

    static String probe(File file, String entries) throws Exception {
        // csv=p=0 prints bare values without section names, and the whole output is read and
        // trimmed, giving for example a duration such as 9.000000.
        return new Scanner(new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getPath()).start().getInputStream()).useDelimiter("\\A").next().trim();
    }

    /** Whether two colours are the same but for JPEG's error. */
    static boolean near(int expected, int actual) {
        // The three channel differences are summed and alpha is ignored, so red against rgb(240,
        // 10, 5) gives 15 + 10 + 5 = 30, which is near.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    static int middle(View view) {
        // The view must hold a BitmapDrawable, or the cast throws a ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int resourceOf(View imageView) {
        // Returns the resource id that the Robolectric shadow recorded when the drawable was
        // created.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }
}
