package dravolio.phototovideo.phototovideo.lovemoviemaker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import dravolio.phototovideo.phototovideo.TestDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PathConfigTest {
    @Test
    public void folderHelpersMakeListAndEmptyTheAppFolders() throws Exception {
        TestDevice.setUp();
        File app = new File(PathConfig.rootPath, PathConfig.appFolder);
        File temp = new File(app, PathConfig.tempFolder);
        assertEquals(PathConfig.tempFolder, PathConfig.workFolder);
        assertEquals(PathConfig.videoFolder, PathConfig.outputFolder);
        assertEquals(Collections.emptyList(), PathConfig.getFiles(temp, "image"));

        PathConfig.saveFrame(Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888), 3);
        File frame = new File(temp, "image_3.jpg");
        assertEquals(640, BitmapFactory.decodeFile(frame.getPath()).getWidth());
        PathConfig.createDirectory(PathConfig.appFolder + "/" + PathConfig.videoFolder);
        File videos = new File(app, PathConfig.videoFolder);
        File video = new File(videos, "a.mp4");
        assertTrue(video.createNewFile() && new File(videos, "notes.txt").createNewFile());
        assertEquals(Collections.singletonList(video.getAbsolutePath()), PathConfig.getFiles(videos, "video"));
        assertEquals(Collections.singletonList(frame.getAbsolutePath()), PathConfig.getFiles(temp, "image"));

        // deleteFolder removes only an empty folder; deleteDirectory empties it of files first.
        PathConfig.deleteFolder(PathConfig.appFolder + "/" + PathConfig.tempFolder);
        assertTrue(frame.exists());
        PathConfig.deleteDirectory(temp);
        PathConfig.deleteFolder(PathConfig.appFolder + "/" + PathConfig.tempFolder);
        assertFalse(temp.exists());

        // clearDirectory empties a folder, its subfolders too, and keeps it.
        PathConfig.clearDirectory(app);
        assertTrue(app.isDirectory());
        assertEquals(Arrays.asList(), Arrays.asList(app.list()));
    }
}
