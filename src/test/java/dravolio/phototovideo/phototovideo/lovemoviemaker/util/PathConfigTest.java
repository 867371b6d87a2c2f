/*
 * Walks PathConfig's folder helpers over one app folder under rootPath. saveFrame writes a
 * numbered JPEG into temp, and getFiles lists files by media type. The test then removes temp in
 * two steps and finally empties the app folder with clearDirectory.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.util;


import android.graphics.Bitmap;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import dravolio.phototovideo.phototovideo.TestDevice;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;


@RunWith(RobolectricTestRunner.class)
public class PathConfigTest {
    @Test
    public void folderHelpersMakeListAndEmptyTheAppFolders() throws Exception {
        TestDevice.setUp();
        File app = new File(PathConfig.rootPath, "PhotoToVideo"), temp = new File(app, "temp"), videos = new File(app, "Videos");
        assertEquals("temp", PathConfig.workFolder);
        assertEquals("Videos", PathConfig.outputFolder);
        // Before any frame is saved, temp lists no images.
        assertTrue(PathConfig.getFiles(temp, "image").isEmpty());

        // Frame index 3 becomes the file image_3.jpg in temp.
        PathConfig.saveFrame(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 3);
        File frame = new File(temp, "image_3.jpg");
        // createDirectory takes a path relative to rootPath.
        PathConfig.createDirectory("PhotoToVideo/Videos");
        File video = new File(videos, "a.mp4");
        assertTrue(video.createNewFile() && new File(videos, "a.txt").createNewFile());
        // a.txt is left out of the video listing.
        assertEquals(singletonList(video.getPath()), PathConfig.getFiles(videos, "video"));
        assertEquals(singletonList(frame.getPath()), PathConfig.getFiles(temp, "image"));

        // deleteFolder removes only an empty folder, which deleteDirectory makes it.
        PathConfig.deleteFolder("PhotoToVideo/temp");
        assertTrue(frame.exists());
        PathConfig.deleteDirectory(temp);
        PathConfig.deleteFolder("PhotoToVideo/temp");
        assertFalse(temp.exists());

        // clearDirectory keeps the app folder itself and removes everything inside it.
        PathConfig.clearDirectory(app);
        assertEquals(0, app.list().length);
    }
}
