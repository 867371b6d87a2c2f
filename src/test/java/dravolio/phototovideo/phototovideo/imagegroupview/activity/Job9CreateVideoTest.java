package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;
import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.frame;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.near;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Job9CreateVideoTest {
    @Test
    public void doneRendersTheFramesAndTheVideoThenOpensTheAlbum() throws Exception {
        VideoMakerActivity editor = Editor.open(Color.RED, Color.GREEN);
        editor.findViewById(R.id.button3).performClick();
        SweetAlertDialog success = Editor.render(editor);

        File temp = new File(PathConfig.rootPath, "PhotoToVideo/temp");
        assertEquals(3, temp.list().length);
        int[] colors = {Color.RED, Color.RED, Color.GREEN};
        for (int n = 0; n < 3; n++) {
            Bitmap frame = frame(n);
            assertEquals(640, frame.getWidth());
            assertEquals(640, frame.getHeight());
            assertTrue(near(colors[n], frame.getPixel(320, 320)));
        }
        File[] videos = new File(PathConfig.rootPath, "PhotoToVideo/Videos").listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
        assertEquals(9.0, Double.parseDouble(Editor.probe(videos[0].getPath(), "format=duration")), 0.5);

        success.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(!temp.exists());
        Intent album = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), album.getComponent().getClassName());
        VideoShowActivity show = Robolectric.buildActivity(VideoShowActivity.class, album).setup().get();
        ListView list = (ListView) show.findViewById(R.id.lstList);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.GONE, show.findViewById(R.id.novideotext).getVisibility());
    }
}
