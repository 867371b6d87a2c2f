/*
 * Tests the audio cutter and the editor's music controls. The first test runs the full flow:
 * photos go through SelectImage to VideoMakerActivity, the storage permission prompt appears, and
 * an audio pick is resolved through MediaStore. A real six-second tone is cut with the host's
 * ffmpeg, ffprobe checks the result, and the cut plays in the editor. The second test checks the
 * cutter's refusals and its failure path. State passes between screens through the static fields
 * VideoMakerActivity.musicPath and RingtoneState.ringtoneName, so the assertions read those fields
 * directly. ShadowMediaPlayer is told each file's length through addMediaInfo.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.RingtoneCutter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.TestDevice;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.SelectImage;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.VideoMakerActivity;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingEditActivityTest {
    /**
     * A name built from nanoTime keeps this run's ringtone file apart from files left by other
     * runs.
     */
    private final String name = "cut" + System.nanoTime();
    /**
     * The cutter writes its output here under the chosen name with an .mp3 extension, and tearDown
     * deletes it.
     */
    private final File ringtone = new File("/sdcard/media/audio/ringtones/" + name + ".mp3");

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @After
    public void tearDown() {
        ringtone.delete();
    }

    private static String run(String... cmd) throws Exception {
        // Runs a host command with stderr merged into stdout. The \A delimiter makes next() return
        // the whole output as one token.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        // A nonzero exit code fails the test, with the command's output as the failure message.
        assertEquals(out, 0, process.waitFor());
        return out.trim();
    }

    /** What the device's media player knows of a file's length (the cutter opens a file: Uri, the editor a path). */
    private static void lengthOf(String source, int ms) {
        // The MediaInfo takes the length in milliseconds and 0 as the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the next assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The seek bars take milliseconds, for example 1000 shows as Start 00:01.0. The ringtone is
     * named after this run, then save is tapped.
     */
    private void save(RingEditActivity cutter, int start, int end) {
        ((SeekBar) cutter.findViewById(R.id.seekStart)).setProgress(start);
        ((SeekBar) cutter.findViewById(R.id.seekEnd)).setProgress(end);
        ((TextView) cutter.findViewById(R.id.edtRingtoneName)).setText(name);
        click(cutter, R.id.btnSaveRingtone);
    }

    @Test
    public void cutsPickedAudioAndEditorPlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File tone = new File(PathConfig.rootPath, "tone.mp3");
        // The lavfi sine source produces a 6 s tone at 440 Hz, which gives the cutter real audio
        // to trim.
        run("/usr/bin/ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=6", tone.getPath());
        lengthOf(Uri.fromFile(tone).toString(), 6000);
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two red photos are passed to SelectImage in extra_photos_url, which reaches the
            // editor without going through the picker.
            photos.add(new ImageItem(TestDevice.jpeg(new File(PathConfig.rootPath, "DCIM"), i + ".jpg", Color.RED).getPath()));
        }
        SelectImage select = Robolectric.buildActivity(SelectImage.class,
                new Intent(app, SelectImage.class).putExtra("extra_photos_url", photos)).setup().get();
        click(select, R.id.tvImageCount);
        ActivityController<VideoMakerActivity> controller = Robolectric.buildActivity(VideoMakerActivity.class,
                shadowOf(select).getNextStartedActivity()).setup();
        VideoMakerActivity editor = controller.get();
        ShadowActivity shadowEditor = shadowOf(editor);

        // Music tab, Add Audio: read permission first, then the audio picker.
        click(editor, R.id.imgMusic);
        // While the permission is denied, Add Audio requests it instead of opening the picker.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(editor, R.id.btnAddAudio);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowEditor.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowEditor.getNextStartedActivityForResult().intent.getAction());
        // Once the permission is granted, the same tap opens an ACTION_PICK over external audio.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(editor, R.id.btnAddAudio);
        Intent pick = shadowEditor.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, tone.getPath());
        // The picker's answer is a MediaStore row whose DATA column holds the tone's path, and the
        // editor resolves that row into musicPath.
        Uri row = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        shadowEditor.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        assertEquals(tone.getPath(), VideoMakerActivity.musicPath);
        // Pausing and stopping the editor sends it to the background while the cutter runs; it is
        // restarted later.
        controller.pause().stop();

        // The cutter: 1.0 s to 4.0 s of the 6 s tone.
        RingEditActivity cutter = Robolectric.buildActivity(RingEditActivity.class,
                shadowEditor.getNextStartedActivity()).setup().get();
        // The end label starts at the full 6000 ms length, shown as minutes, seconds and tenths.
        assertEquals("End 00:06.0", text(cutter, R.id.txtEndTime));
        // Cutting from 1000 to 4000 ms should give a 3 s file, which ffprobe checks below to
        // within 0.1 s.
        save(cutter, 1000, 4000);
        assertEquals("Start 00:01.0", text(cutter, R.id.txtStartTime));
        // The test waits until the cutter finishes, which it does after a successful save.
        TestDevice.waitUntil(cutter::isFinishing);
        assertTrue(cutter.isFinishing());
        assertEquals(name, RingtoneState.ringtoneName);
        assertEquals(ringtone.getPath(), VideoMakerActivity.musicPath);
        // ffprobe prints only the container duration, in seconds, as a bare number.
        double seconds = Double.parseDouble(run("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "csv=p=0", ringtone.getPath()));
        assertEquals(3.0, seconds, 0.1);

        // Back in the editor: the cut is loaded, plays with the bar and the time, pauses, is removed.
        lengthOf(ringtone.getPath(), (int) (seconds * 1000));
        // Bringing the editor back to the front lets it show the cut, which the next assertions
        // check.
        controller.restart().start().resume();
        SeekBar bar = (SeekBar) editor.findViewById(R.id.seekAudio);
        assertEquals(name + ".mp3", text(editor, R.id.audiopathtitle));
        assertEquals("Remove", text(editor, R.id.btnAddAudio));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.music_seek_bar).getVisibility());
        assertEquals((int) (seconds * 1000), bar.getMax());
        click(editor, R.id.imgPlayAudio);
        // Advancing the looper by 2.1 s drives playback forward, and the time label shows whole
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", text(editor, R.id.txtDuration));
        assertTrue(bar.getProgress() >= 2000);
        // A second tap on the same button pauses playback, so the bar then stays still through
        // another 1.1 s.
        click(editor, R.id.imgPlayAudio);
        int paused = bar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(paused, bar.getProgress());
        // While music is attached the button reads Remove; tapping it clears musicPath and resets
        // the label.
        click(editor, R.id.btnAddAudio);
        assertNull(VideoMakerActivity.musicPath);
        assertEquals("Add Audio", text(editor, R.id.btnAddAudio));
    }

    @Test
    public void refusesEndNotAfterStartOrFailedCutAndBackAttachesNoMusic() throws Throwable {
        File song = new File(PathConfig.rootPath, "song.mp3");
        VideoMakerActivity.musicPath = song.getPath();
        lengthOf(Uri.fromFile(song).toString(), 5000);
        RingEditActivity cutter = Robolectric.buildActivity(RingEditActivity.class).setup().get();
        // Two ranges are refused: one where the end equals the start and one where the end comes
        // before the start.
        int[][] ranges = {{2000, 2000}, {3000, 1000}};
        for (int[] range : ranges) {
            save(cutter, range[0], range[1]);
            assertEquals("The end must be after the start", ShadowToast.getTextOfLatestToast());
            assertFalse(cutter.isFinishing());
            assertFalse(ringtone.exists());
            // A refused save writes no file, sets no ringtone name and leaves musicPath pointing
            // at the song.
            assertNull(RingtoneState.ringtoneName);
            assertEquals(song.getPath(), VideoMakerActivity.musicPath);
        }
        // ffmpeg that cannot be run: the cutter says so and stays.
        TestDevice.withoutFfmpeg(() -> {
            // With ffmpeg unavailable, the wait ends when a toast other than the end-before-start
            // one appears or when the cutter finishes.
            save(cutter, 1000, 3000);
            TestDevice.waitUntil(() -> !ShadowToast.getTextOfLatestToast().startsWith("The end") || cutter.isFinishing());
        });
        assertEquals("The audio could not be cut", ShadowToast.getTextOfLatestToast());
        assertFalse(cutter.isFinishing());
        // After a failed cut the save button is enabled again, so another save can be tried.
        assertTrue(cutter.findViewById(R.id.btnSaveRingtone).isEnabled());
        // Back without saving leaves no music attached.
        cutter.onBackPressed();
        assertTrue(cutter.isFinishing());
        // Backing out clears musicPath, even though it held the song before.
        assertNull(VideoMakerActivity.musicPath);
    }
}
