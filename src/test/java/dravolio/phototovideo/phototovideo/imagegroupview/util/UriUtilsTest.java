/*
 * Checks UriUtils.getPath on four kinds of Uri: a file Uri, whose percent escapes are decoded; a
 * MediaStore content Uri, resolved through its _data column; a content Uri with no row behind it;
 * and a web Uri. The last two give null.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolio.phototovideo.phototovideo.TestDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

    @Test
    public void getPathResolvesFileAndContentUris() {
        TestDevice.setUp();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("/sdcard/DCIM/a b.jpg", UriUtils.getPath(context, Uri.parse("file:///sdcard/DCIM/a%20b.jpg")));
        ContentValues row = new ContentValues();
        row.put("_data", "/sdcard/Pictures/p.jpg");
        // Inserting a row that holds only _data yields a content Uri, and looking that Uri up
        // returns the column's value.
        Uri content = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        assertEquals("/sdcard/Pictures/p.jpg", UriUtils.getPath(context, content));
        // No row with id 99 was inserted, so this lookup finds nothing.
        assertNull(UriUtils.getPath(context, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99")));
        assertNull(UriUtils.getPath(context, Uri.parse("https://example.com/p.jpg")));
    }
}
