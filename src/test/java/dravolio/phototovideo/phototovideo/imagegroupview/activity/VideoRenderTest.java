package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.frame;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.idle;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRenderTest {
    private static final int FRAME = 0xFFCC7D1E, EFFECT = 0x5AE55C22;

    /** N photos give N+1 frames, the first doubled, each under the effect and the frame; music
     * from the seek bar's second on, cut to the shorter stream. */
    @Test
    public void framesCarryEffectAndFrameAndTheVideoTheMusic() throws Exception {
        VideoMakerActivity editor = Editor.open(Color.RED, Color.GREEN, Color.BLUE);
        editor.findViewById(R.id.button1).performClick();
        editor.findViewById(R.id.imgTheme).performClick();
        idle();
        ((RecyclerView) editor.findViewById(R.id.recyclerviewFrame)).findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.findViewById(R.id.imgFilter).performClick();
        idle();
        ((RecyclerView) editor.findViewById(R.id.recyclerviewColorEffct)).findViewHolderForAdapterPosition(0).itemView.performClick();

        File tone = new File(PathConfig.rootPath, "tone.mp3");
        new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                tone.getPath()).inheritIO().start().waitFor();
        Uri uri = Uri.parse(tone.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        editor.prepareAudio(uri, false);
        VideoMakerActivity.musicPath = tone.getPath();
        ((SeekBar) editor.findViewById(R.id.seekAudio)).setProgress(1000);
        Editor.render(editor);

        assertEquals(4, new File(PathConfig.rootPath, "PhotoToVideo/temp").list().length);
        int[] photos = {Color.RED, Color.RED, Color.GREEN, Color.BLUE};
        for (int n = 0; n < 4; n++) {
            Bitmap frame = frame(n);
            assertTrue(near(FRAME, frame.getPixel(10, 10)));
            assertTrue(near(FRAME, frame.getPixel(630, 320)));
            assertTrue(near(blend(photos[n], EFFECT), frame.getPixel(320, 320)));
        }
        String video = new File(PathConfig.rootPath, "PhotoToVideo/Videos").listFiles()[0].getPath();
        assertTrue(Editor.probe(video, "stream=codec_type").contains("audio"));
        assertEquals(2.0, Double.parseDouble(Editor.probe(video, "format=duration")), 0.6);
    }

    private static int blend(int under, int over) {
        float a = Color.alpha(over) / 255f;
        return Color.rgb(Math.round(Color.red(under) * (1 - a) + Color.red(over) * a),
                Math.round(Color.green(under) * (1 - a) + Color.green(over) * a),
                Math.round(Color.blue(under) * (1 - a) + Color.blue(over) * a));
    }
}
