package dravolio.phototovideo.phototovideo.imagegroupview.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The file path behind a URI: a file: URI's path, or a content: URI's _data column.
 */
public class UriUtils {
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
