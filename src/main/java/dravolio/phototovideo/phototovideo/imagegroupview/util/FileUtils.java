package dravolio.phototovideo.phototovideo.imagegroupview.util;

import java.io.File;

// SKELETON
public class FileUtils {
    public static boolean isFileValid(File file) { return false; }
    public static void deleteFile(File file) { }
}
