package dravolio.phototovideo.phototovideo.lovemoviemaker.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The app's folders under external storage, helpers over them, and the ffmpeg run with music.
 * The work folder holds the rendered frames and the output folder the videos.
 */
public class PathConfig {
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String appFolder = "PhotoToVideo";
    public static String tempFolder = "temp";
    public static String workFolder = tempFolder;
    public static String videoFolder = "Videos";
    public static String outputFolder = videoFolder;

    /** Deletes everything inside dir, keeping dir itself. */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /** Makes rootPath/path with its parents. */
    public static void createDirectory(String path) {
        new File(rootPath + "/" + path).mkdirs();
    }

    /** Deletes the files in dir. */
    public static void deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** Deletes the folder rootPath/path once it is empty. */
    public static void deleteFolder(String path) {
        new File(rootPath + "/" + path).delete();
    }

    /** The paths of the files in dir whose MIME type is of the given type, such as "video". */
    public static ArrayList<String> getFiles(File dir, String type) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isFile() && mime != null && mime.startsWith(type + "/")) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /** Writes bitmap as image_n.jpg into the temp folder, making the folder first. */
    public static void saveFrame(Bitmap bitmap, int n) {
        File dir = new File(rootPath + "/" + appFolder + "/" + tempFolder);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "image_" + n + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the bundled ffmpeg as runFfmpeg does, with the music from startSecond on as a second
     * input, cut to the shorter stream (the muxer flags make -shortest cut a buffered video too).
     * Blocks until ffmpeg exits; false when it could not be run.
     */
    public static boolean createVideoWithAudio(String inputImage, int secondsPerImage, int startSecond, String musicPath, String outputVideo) {
        return runCommand(new String[]{"/data/data/com.phototovideo.phototovideo/ffmpeg", "-framerate", "1/" + secondsPerImage, "-i", inputImage, "-ss", String.valueOf(startSecond), "-i", musicPath, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "30", "-vf", "scale=320:240", "-shortest", "-fflags", "+shortest", "-max_interleave_delta", "100M", outputVideo});
    }

    /**
     * Runs a command such as the bundled ffmpeg, logging its output, until it exits; false when it
     * cannot be started or its output cannot be read.
     */
    public static boolean runCommand(String[] cmdArray) {
        try {
            Process process = new ProcessBuilder(cmdArray).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Log.v("LOGTAG", "---" + line + "---");
            }
            process.waitFor();
            return true;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }
}
