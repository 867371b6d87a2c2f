/*
 * Renders slideshows end to end. Each test opens the editor on fresh one-colour JPEGs through
 * Editor.open, presses Done, and waits for the SweetAlert dialog to leave its progress state.
 * Results are read from disk under PhotoToVideo: the frames in temp and the single mp4 in Videos,
 * which the host's ffprobe measures. Native graphics mode makes the written and decoded frames
 * hold real pixels, so the pixel checks can work.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;


import android.graphics.*;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.TestDevice;

import static dravolio.phototovideo.phototovideo.TestDevice.*;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateVideoTest {
    @Test
    public void doneRendersTheFramesAndTheVideoThenOpensTheAlbum() throws Exception {
        VideoMakerActivity editor = Editor.open(Color.RED, Color.GREEN);
        // EditorTest shows that buttonN sets N seconds per photo, so this gives three seconds
        // each.
        editor.findViewById(R.id.button3).performClick();
        View ok = render(editor).findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        // Two photos give three frames, because the first photo is doubled.
        assertEquals(3, folder("temp").list().length);
        // Frames are written as 640 by 640 squares, whatever the photos' 64 by 48 size.
        assertEquals(640, frame(2).getWidth());
        assertEquals(640, frame(2).getHeight());
        File[] videos = folder("Videos").listFiles();
        assertTrue(videos.length == 1 && videos[0].getName().endsWith(".mp4"));
        // Three frames at three seconds each is about nine seconds, and half a second either way
        // is allowed.
        assertEquals(9.0, Double.parseDouble(probe(videos[0], "format=duration")), 0.5);

        ok.performClick();
        // Confirming the success dialog deletes temp before the album opens.
        assertFalse(folder("temp").exists());
        // The album is built from the intent that the editor started, so it sees the same extras
        // the app passed.
        VideoShowActivity album = Robolectric.buildActivity(VideoShowActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ListView list = (ListView) album.findViewById(R.id.lstList);
        // The list adapter is set later than setup, so the looper is run until it appears.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void doneWithoutTheEncoderSaysSoAndStays() throws Throwable {
        VideoMakerActivity editor = Editor.open(Color.RED);
        TestDevice.withoutFfmpeg(() -> {
            editor.findViewById(R.id.imgDone).performClick();
            // Leaving the progress type means the render ended either way, and the title then
            // tells which.
            waitUntil(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
            assertEquals("Video not created", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        });
    }

    /** N photos give N+1 frames, the first doubled, each under the effect and the frame; the
     * music plays from the seek bar's second, cut to the shorter stream. */
    @Test
    public void framesCarryEffectAndFrameAndTheVideoTheMusic() throws Exception {
        VideoMakerActivity editor = Editor.open(Color.RED, Color.GREEN, Color.BLUE);
        // One second per photo keeps the four frames at about four seconds.
        editor.findViewById(R.id.button1).performClick();
        editor.findViewById(R.id.imgTheme).performClick();
        tapStrip(editor, R.id.recyclerviewFrame, 0);
        editor.findViewById(R.id.imgFilter).performClick();
        tapStrip(editor, R.id.recyclerviewColorEffct, 0);
        File tone = folder("tone.mp3");
        // The host's ffmpeg generates a three-second sine tone to serve as the music file.
        new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=3", tone.getPath()).start().waitFor();
        Uri uri = Uri.parse(tone.getPath());
        // Robolectric's MediaPlayer can only prepare a data source that has registered media info,
        // here 3000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        editor.prepareAudio(uri, false);
        VideoMakerActivity.musicPath = tone.getPath();
        ((SeekBar) editor.findViewById(R.id.seekAudio)).setProgress(1000);
        // The seek at 1000 ms leaves two seconds of tone against four seconds of frames, so
        // cutting to the shorter stream gives about two seconds.
        render(editor);

        // Three photos give four frames.
        assertEquals(4, folder("temp").list().length);
        // The first photo appears twice, matching the doubled first frame.
        int[] photos = {Color.RED, Color.RED, Color.GREEN, Color.BLUE};
        for (int n = 0; n < 4; n++) {
            Bitmap frame = frame(n);
            // Both points lie on the frame overlay's border, so they keep its colour whatever the
            // photo is.
            assertTrue(near(0xFFCC7D1E, frame.getPixel(10, 10)) && near(0xFFCC7D1E, frame.getPixel(630, 320)));
            int p = photos[n]; // under the effect 0x5AE55C22
            // For a red photo the expected centre is 255·165/255+80 = 245, 0+32 = 32 and 0+12 =
            // 12, which is rgb(245, 32, 12).
            assertTrue(near(Color.rgb(Color.red(p) * 165 / 255 + 80, Color.green(p) * 165 / 255 + 32,
                    Color.blue(p) * 165 / 255 + 12), frame.getPixel(320, 320)));
        }
        File video = folder("Videos").listFiles()[0];
        // The tone must be muxed in as an audio stream, not only played in the preview.
        assertTrue(probe(video, "stream=codec_type").contains("audio"));
        assertEquals(2.0, Double.parseDouble(probe(video, "format=duration")), 0.6);
    }
}
