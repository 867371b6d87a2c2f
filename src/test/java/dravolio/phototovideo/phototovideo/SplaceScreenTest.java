/*
 * Checks that the splash screen's root frame shows the app name as its first child. It also checks
 * that SelectedImageview, started with two photo paths in the extra_photos_url extra, builds a
 * single content view and prints a line ending in 2.
 */
package dravolio.phototovideo.phototovideo;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplaceScreenTest {
    @Test
    public void splashAndSelectedImageviewOpenWithTheirLayouts() {
        TestDevice.setUp();
        SplaceScreen splash = Robolectric.buildActivity(SplaceScreen.class).setup().get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) frame.getChildAt(0)).getText().toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedImageview.class)
                .putExtra("extra_photos_url", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        // System.out is captured while the activity starts and is restored in finally, so a failed
        // assertion cannot leave later tests writing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SelectedImageview view = Robolectric.buildActivity(SelectedImageview.class, intent).setup().get();
            assertEquals(1, ((ViewGroup) view.findViewById(android.R.id.content)).getChildCount());
        } finally {
            System.setOut(out);
        }
        // The two paths passed in the extra match the trailing 2 in the printed line.
        assertTrue(printed.toString().contains("SelectedImageview .............2"));
    }
}
