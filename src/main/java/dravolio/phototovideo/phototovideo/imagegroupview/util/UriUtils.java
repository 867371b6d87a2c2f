package dravolio.phototovideo.phototovideo.imagegroupview.util;

import android.content.Context;
import android.net.Uri;

// SKELETON
public class UriUtils {
    public static String getPath(Context context, Uri uri) { return null; }
}
