/*
 * Lets the user set start and end points, in milliseconds, on two seek bars over the picked track,
 * then cuts that range to a file on a background task. The track length is read once in onCreate,
 * and showTimes keeps the labels in step with the bars. Save checks the order of the points before
 * starting CutTask. On success the task points VideoMakerActivity.musicPath at the new file and
 * sets RingtoneState.ringtoneName before finishing.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.RingtoneCutter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.VideoMakerActivity;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

/**
 * Cuts the picked audio (VideoMakerActivity.musicPath) between a start and an end with the bundled
 * ffmpeg into a named mp3 in the ringtones folder, which the editor loads when it resumes.
 */
public class RingEditActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private SeekBar startBar, endBar;
    private TextView startText, endText;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_edit);
        startBar = (SeekBar) findViewById(R.id.seekStart);
        endBar = (SeekBar) findViewById(R.id.seekEnd);
        startText = (TextView) findViewById(R.id.txtStartTime);
        endText = (TextView) findViewById(R.id.txtEndTime);
        nameEdit = (EditText) findViewById(R.id.edtRingtoneName);

        // Both bars count the track's milliseconds; the end starts at the track's end.
        MediaPlayer player = MediaPlayer.create(this, Uri.fromFile(new File(VideoMakerActivity.musicPath)));
        // Length in milliseconds; the player is needed only for this and is released at once.
        int length = player.getDuration();
        player.release();
        startBar.setMax(length);
        endBar.setMax(length);
        // setProgress runs before the listeners are attached, so showTimes is called directly
        // below to show the initial times.
        endBar.setProgress(length);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        showTimes();

        findViewById(R.id.btnSaveRingtone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = startBar.getProgress();
                int end = endBar.getProgress();
                // Equal points are refused too, so a cut is always at least one millisecond long.
                if (end <= start) {
                    Toast.makeText(RingEditActivity.this, "The end must be after the start", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled so a second tap cannot start another cut; onPostExecute enables it
                // again on failure.
                v.setEnabled(false);
                new CutTask(nameEdit.getText().toString(), start, end).execute();
            }
        });
    }

    /**
     * Leaving without saving attaches no music, as the editor's own Back clears musicPath.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VideoMakerActivity.musicPath = null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for either bar and for user and code changes alike, refreshing both labels each
        // time.
        showTimes();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void showTimes() {
        startText.setText("Start " + formatTime(startBar.getProgress()));
        endText.setText("End " + formatTime(endBar.getProgress()));
    }

    private static String formatTime(int ms) {
        // Minutes, seconds and tenths: 83456 ms gives 1, 23 and 4, shown as 01:23.4.
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    /**
     * Runs ffmpeg off the UI thread, then hands the cut file to the editor and closes; if ffmpeg
     * could not be run, it says so and stays, with Save enabled again.
     */
    private class CutTask extends AsyncTask<Void, Void, Boolean> {
        private final String name;
        private final String path;
        private final int start, end;

        CutTask(String name, int start, int end) {
            this.name = name;
            this.start = start;
            this.end = end;
            // Created on the UI thread when the task is built; mkdirs leaves an existing folder as
            // it is.
            File folder = new File("/sdcard/media/audio/ringtones");
            folder.mkdirs();
            // The file is named from the entered text plus .mp3, so reusing a name replaces the
            // earlier file, since ffmpeg runs with -y.
            path = new File(folder, name + ".mp3").getPath();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // -ss before -i seeks the input to the start in seconds, -t keeps end minus start
            // seconds, and -vn drops any video stream: start 1500 and end 4000 give -ss 1.5 and -t
            // 2.5.
            return PathConfig.runCommand(new String[]{"/data/data/com.phototovideo.phototovideo/ffmpeg", "-y", "-ss", String.valueOf(start / 1000.0), "-i", VideoMakerActivity.musicPath, "-t", String.valueOf((end - start) / 1000.0), "-vn", path});
        }

        @Override
        protected void onPostExecute(Boolean cut) {
            // Runs on the UI thread after doInBackground, so it may touch views.
            if (!cut) {
                Toast.makeText(RingEditActivity.this, "The audio could not be cut", Toast.LENGTH_SHORT).show();
                findViewById(R.id.btnSaveRingtone).setEnabled(true);
                return;
            }
            RingtoneState.ringtoneName = name;
            // Set only after a successful cut, so the editor picks up the new file when it
            // resumes.
            VideoMakerActivity.musicPath = path;
            finish();
        }
    }
}
