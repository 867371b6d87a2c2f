package dravolio.phototovideo.phototovideo.imagegroupview.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * File checks for captured photos, and the shrunk decoding of a photo for display.
 */
public class FileUtils {
    public static boolean isFileValid(File file) {
        return file.isFile() && file.length() > 0;
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    /** The picture at path, shrunk by powers of two to about maxSide pixels a side; null if unreadable. */
    public static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
