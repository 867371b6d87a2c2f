/*
 * Tests the video album screen and the file filter behind it. The first test opens the album from
 * MainActivity's button while the video folder is empty. It then creates one mp4 in the folder
 * built from PathConfig's root, app and video folder names, reopens the album, and checks the list
 * row and the VIEW intent a tap sends. The second test calls PathConfig.getFiles directly on a
 * folder of mixed entries. openAlbum waits for the loading dialog to close, so the list is read
 * only after the dialog is gone.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import dravolio.phototovideo.phototovideo.MainActivity;
import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.TestDevice;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

import static dravolio.phototovideo.phototovideo.TestDevice.idle;
import static dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridViewTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {

    @Test
    public void listsVideosAndOpensOne() throws Exception {
        MainActivity main = startMain();
        VideoShowActivity album = openAlbum(main);
        // With no video files present, the no-videos text is visible.
        assertEquals(View.VISIBLE, album.findViewById(R.id.novideotext).getVisibility());

        File videos = new File(PathConfig.rootPath + "/" + PathConfig.appFolder + "/" + PathConfig.videoFolder);
        File video = new File(videos, "trip.mp4");
        // An empty file is enough for the album to list it.
        assertTrue(video.createNewFile());
        // A fresh album is opened so it sees the newly created file.
        album = openAlbum(main);
        assertEquals(View.GONE, album.findViewById(R.id.novideotext).getVisibility());
        ListView list = (ListView) album.findViewById(R.id.lstList);
        assertEquals(1, list.getChildCount());
        assertEquals("trip.mp4", ((TextView) list.getChildAt(0)).getText().toString());

        // Position 0 and id 0 refer to the only row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent view = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(video), view.getData());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void getFilesKeepsOnlyVideos() throws Exception {
        TestDevice.setUp();
        File dir = new File(PathConfig.rootPath, "mixed");
        // A directory named folder.mp4 shows that getFiles matches files and not just names,
        // because the directory is left out.
        new File(dir, "folder.mp4").mkdirs();
        for (String name : new String[]{"a.mp4", "b.jpg", "c.txt"}) {
            assertTrue(new File(dir, name).createNewFile());
        }
        // Of the four entries, only a.mp4 comes back, and it comes back as a path string.
        assertEquals(Collections.singletonList(new File(dir, "a.mp4").getPath()), PathConfig.getFiles(dir, "video"));
        // A folder that does not exist yields an empty list rather than null or an exception.
        assertEquals(Collections.emptyList(), PathConfig.getFiles(new File(dir, "none"), "video"));
    }

    /** Taps the album button and waits for the list to load. */
    private static VideoShowActivity openAlbum(MainActivity main) throws Exception {
        main.findViewById(R.id.llAlbumShow).performClick();
        // The album is built from the intent the button queued, because Robolectric records that
        // intent instead of starting it.
        VideoShowActivity album = Robolectric.buildActivity(VideoShowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The latest dialog is taken to be the loading dialog. The test waits until it is hidden,
        // then idles the main looper to run what was posted to it.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestDevice.waitUntil(() -> !loading.isShowing());
        idle();
        return album;
    }
}
