package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.color.picker.ColorWheelView;
import com.color.picker.OnColorChosenListener;
import com.color.picker.builder.ColorClickListener;
import com.color.picker.builder.ColorDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cn.pedant.SweetAlert.SweetAlertDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.imagegroupview.adapter.SelectedImageStore;
import dravolio.phototovideo.phototovideo.imagegroupview.view.SpaceItemDecoration;
import dravolio.phototovideo.phototovideo.lovemoviemaker.SlideshowState;
import dravolio.phototovideo.phototovideo.lovemoviemaker.RingtoneCutter.RingEditActivity;
import dravolio.phototovideo.phototovideo.lovemoviemaker.RingtoneCutter.RingtoneState;
import dravolio.phototovideo.phototovideo.lovemoviemaker.adapter.ColorEffectAdapter;
import dravolio.phototovideo.phototovideo.lovemoviemaker.adapter.DynamicImageAdapter;
import dravolio.phototovideo.phototovideo.lovemoviemaker.adapter.FrameAdapter;
import dravolio.phototovideo.phototovideo.lovemoviemaker.adapter.ImageGridAdapter;
import dravolio.phototovideo.phototovideo.lovemoviemaker.adapter.ResourceAdapter;
import dravolio.phototovideo.phototovideo.lovemoviemaker.adapter.ThemeAdapter;
import dravolio.phototovideo.phototovideo.lovemoviemaker.customdrag.DynamicGridView;
import dravolio.phototovideo.phototovideo.lovemoviemaker.listener.DragTouchListener;
import dravolio.phototovideo.phototovideo.lovemoviemaker.sticker.StickerBaseView;
import dravolio.phototovideo.phototovideo.lovemoviemaker.sticker.StickerView;
import dravolio.phototovideo.phototovideo.lovemoviemaker.utils.FontProvider;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;
import dravolio.phototovideo.phototovideo.lovemoviemaker.utils.ThemeItem;
import dravolio.phototovideo.phototovideo.lovemoviemaker.view.HorizontalListView;
import dravolio.phototovideo.phototovideo.lovemoviemaker.view.TextInputDialog;

public class VideoMakerActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Seconds each photo stays on screen, set to 1 through 5 by onCheckedChanged. The same value
     * sets the preview slideshow's sleep and is passed to both video builders, where runFfmpeg
     * turns it into an input frame rate of 1/secondsPerImage.
     */
    int secondsPerImage = 2;
    /**
     * Static working list of photo Uris whose strings are plain file paths, since they are decoded
     * with BitmapFactory.decodeFile. Its order is the video's order: it is cleared and refilled in
     * onCreate, reordered by the grid drag, and single entries are replaced by the editor's saved
     * JPEGs.
     */
    public static ArrayList<Uri> selectedImageUris = new ArrayList<>();
    /**
     * Takes the list object that SelectImage.selectedUris refers to when the activity is
     * constructed. The preview slideshow reads its photos from here and bounds its index by
     * SelectImage.selectedUris.size(), while reordering and edits are applied to
     * selectedImageUris.
     */
    ArrayList<Uri> imageUris = SelectImage.selectedUris;
    /**
     * Static path of the chosen audio file; null means no audio. It decides whether btnAddAudio
     * acts as Add or Remove and whether VideoCreatorTask adds sound, and it is cleared on back
     * navigation, on removal and after a render so the next session starts without this track.
     */
    public static String musicPath;
    private ImageView musicButton, themeButton, timeButton, editButton, playButton, filterButton, frameImageView;
    private ImageView previewImage, doneButton;
    private ImageView playAudioButton;
    private ImageView editLine, musicLine, themeLine, timeLine, filterLine;
    private RelativeLayout frameSavedLayout;
    private FrameLayout stickerLayout, snapTextLayout;
    private RecyclerView editRecycler, frameRecycler, colorEffectRecycler;
    private LinearLayout imageEditLayout, musicPlayerLayout, themeLayout, colorFilterLayout;
    LinearLayout slideImageLayout;
    SweetAlertDialog progressDialog;
    private SegmentedGroup segmentedGroup;
    /**
     * Counts taps on the slideshow play button; an odd count means playing. startSlideshow
     * decrements it when the last photo is shown, which keeps the parity in step with the icon.
     */
    int playToggleCount = 0;
    private LinearLayout musicBarLayout;
    private TextView titleText;
    private TextView imageCountText;

    private ImageView colorEffectView;
    private Button addAudioButton;
    /**
     * Static flag set to true just before VideoShowActivity is started after a successful render.
     */
    public static boolean videoSaved = false;
    private InterstitialAd interstitialAd;
    /**
     * Initial color handed to the color picker; as an ARGB int, -1 is 0xFFFFFFFF, opaque white.
     */
    private int colorIndex = -1;
    /**
     * Replaced by prepareAudio on each load and released on removal and in onDestroy. Calls on a
     * released player throw IllegalStateException, and several callers wrap their player calls in
     * try blocks that discard exceptions.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Built during activity construction on the main thread, so runnables posted to it run on the
     * UI thread; updateSeekProgress uses it for its one-second loop.
     */
    private final Handler handler = new Handler();
    public int playIndex = 0;
    private DynamicGridView imageGrid;
    public int selectedPosition = 0;
    /**
     * Shared with the slideshow thread as its loop condition: setting it false lets that thread
     * leave once its current sleep ends. Both play buttons and the audio removal write it.
     */
    private boolean isPlaying = true;
    final Context context = this;
    /**
     * Position in imageUris of the photo the slideshow shows; advanced on the slideshow thread and
     * read inside the runnable that thread posts to the UI thread.
     */
    private int currentImageIndex;
    private int audioDuration;
    private int audioPosition;
    private Thread slideshowThread;
    private GridView colorEffectGrid;
    /**
     * Set to 1 once the snap-text tool is used in the edit dialog; while it is 1 the dialog's key
     * listener no longer closes the dialog on Back.
     */
    private int editState;

    /**
     * View ids of stickers added in the edit dialog; hideStickers walks them to hide sticker
     * controls.
     */
    private ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * View ids of every overlay part that must not appear in the saved picture: stickers and the
     * close buttons of text overlays. hideAllOverlays walks this list right before the capture.
     */
    private ArrayList<Integer> overlayIds = new ArrayList<>();

    /**
     * The request code of the audio pick that pickAudio starts.
     */
    private int audioRequestCode = 1;
    private Runnable timerRunnable;
    private SeekBar audioSeekBar;
    SeekBar audioSeekBar2;
    private TextView durationText, audioPathTitle;
    /**
     * Set when the user picks a frame or a color effect for the whole video; while a flag is
     * false, VideoCreatorTask skips that layer and does not read frameIndex or colorEffectIndex.
     */
    private boolean frameChanged;
    private boolean colorEffectChanged;
    LinearLayout musicSeekBarLayout;
    private ThemeAdapter themeAdapter;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Theme overlay choices for the edit dialog, rebuilt on each effect tap; position 0 is the
     * empty choice that clears the overlay.
     */
    ArrayList<ThemeItem> panelItems;
    private ArrayList<Integer> colorEffectList;
    private ArrayList<Integer> frameList;

    /**
     * Distance from the raw touch point to the dragged EditText's margins, recorded on ACTION_DOWN
     * and used on ACTION_MOVE so the view keeps its grab point instead of jumping to the finger.
     */
    private int touchOffsetX;
    private int touchOffsetY;

    /**
     * Routes clicks from the bottom tabs, the slideshow play button and btnAddAudio. Each tab
     * click shows exactly one of the five panels, tints its icon and highlights its underline; the
     * other arguments come in varying orders, but only the first one is treated as selected. The
     * music and time tabs also request an interstitial ad.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgPlay:
                // Parity decides the action: tap 1 plays, tap 2 pauses, tap 3 plays again.
                playToggleCount++;
                if (playToggleCount % 2 == 0) {
                    // Pausing only clears the flag; the slideshow thread sees it when its current
                    // sleep ends and exits without showing another photo.
                    isPlaying = false;
                    playButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                } else {
                    isPlaying = true;
                    startSlideshow();
                    playButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
                }
                break;
            case R.id.imgEdit:
                showOnlyLayout(imageEditLayout, musicPlayerLayout, themeLayout, colorFilterLayout, slideImageLayout);
                showImageGrid();
                tintToolbarIcons(editButton, timeButton, themeButton, musicButton, filterButton);
                highlightTab(editLine, musicLine, themeLine, filterLine, timeLine);
                break;

            case R.id.imgMusic:
                showOnlyLayout(musicPlayerLayout, imageEditLayout, themeLayout, colorFilterLayout, slideImageLayout);
                tintToolbarIcons(musicButton, themeButton, timeButton, editButton, filterButton);
                highlightTab(musicLine, themeLine, filterLine, timeLine, editLine);
                currentImageIndex = 0;
                showMusicBar();
                loadInterstitialAd();
                break;
            case R.id.imgTheme:
                showOnlyLayout(themeLayout, musicPlayerLayout, imageEditLayout, colorFilterLayout, slideImageLayout);
                tintToolbarIcons(themeButton, musicButton, timeButton, editButton, filterButton);
                highlightTab(themeLine, musicLine, filterLine, timeLine, editLine);
                break;
            case R.id.imgFilter:
                showOnlyLayout(colorFilterLayout, imageEditLayout, musicPlayerLayout, themeLayout, slideImageLayout);
                tintToolbarIcons(filterButton, editButton, timeButton, themeButton, musicButton);
                highlightTab(filterLine, timeLine, themeLine, musicLine, editLine);
                showColorEffects();
                break;
            case R.id.imgTime:
                showOnlyLayout(slideImageLayout, imageEditLayout, musicPlayerLayout, themeLayout, colorFilterLayout);
                tintToolbarIcons(timeButton, themeButton, musicButton, editButton, filterButton);
                highlightTab(timeLine, themeLine, musicLine, filterLine, editLine);
                loadInterstitialAd();
                break;
            case R.id.btnAddAudio:
                // With audio loaded the button acts as Remove: playback is paused, musicPath
                // cleared and the player released, and the audio seek bar is swapped back for the
                // slideshow play button.
                if (musicPath != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            isPlaying = false;
                            playAudioButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                            audioSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                            mediaPlayer.pause();
                        }
                    } catch (Exception ignored) {
                    }
                    musicPath = null;
                    try {
                        mediaPlayer.release();
                    } catch (Exception ignored) {
                    }
                    musicBarLayout.setVisibility(View.VISIBLE);
                    musicSeekBarLayout.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);

                    addAudioButton.setText("Add Audio");

                    audioPathTitle.setText("");

                } else {
                    // From API 23 (M) on, reading external storage is a runtime permission. When
                    // it is missing this tap only requests it with request code 1; the picker is
                    // not opened in this call, so the user taps again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            pickAudio();
                        } else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                    } else {
                        pickAudio();
                    }
                }
                break;

        }
    }

    /**
     * Order matters here: selectedImageUris is refilled before showImageGrid reads it, initViews
     * finds the panels before they are shown, and the tab underline views are found before
     * highlightTab uses them. get(0) on the preview line needs at least one selected image; an
     * empty selection throws IndexOutOfBoundsException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_maker);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(myToolbar);
        setTitle("");

        titleText = (TextView) myToolbar.findViewById(R.id.txtTitle);
        titleText.setText("Selcted Photo");

        imageCountText = (TextView) myToolbar.findViewById(R.id.tvImageCount);
        imageCountText.setVisibility(View.GONE);

        doneButton = (ImageView) myToolbar.findViewById(R.id.imgDone);
        doneButton.setOnClickListener(this);
        doneButton.setVisibility(View.VISIBLE);


        myToolbar.setNavigationIcon(R.drawable.ic_arrow_white);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back arrow: pauses the audio and clears the static musicPath so the next session
                // does not start with this track, then finishes with a slide-out animation.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }

                } catch (Exception ignored) {
                }
                musicPath = null;

                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);

            }
        });

        Typeface tf = Typeface.createFromAsset(this.getAssets(),
                "font/font17.ttf");
        titleText.setTypeface(tf);

        // Rebuilt from SelectedImageStore on each creation; each stored path string is wrapped
        // with Uri.parse, and later code turns it back into a path with uri.toString() for
        // decodeFile.
        selectedImageUris.clear();
        for (int n = 0; n < SelectedImageStore.selectedImages.size(); n++) {
            System.out.println("SelectImageName............" + SelectedImageStore.selectedImages.get(n).path);
            selectedImageUris.add(Uri.parse(SelectedImageStore.selectedImages.get(n).path));
        }

        frameChanged = false;
        colorEffectChanged = false;
        initViews();
        imageEditLayout.setVisibility(View.VISIBLE);
        showImageGrid();

        previewImage.setImageURI(selectedImageUris.get(0));

        editLine = (ImageView) findViewById(R.id.imgEditLine);
        musicLine = (ImageView) findViewById(R.id.imgMusicLine);
        themeLine = (ImageView) findViewById(R.id.imgThemeLine);
        filterLine = (ImageView) findViewById(R.id.imgFilterLine);
        timeLine = (ImageView) findViewById(R.id.imgTimeLine);


        highlightTab(editLine, musicLine, themeLine, filterLine, timeLine);
        tintToolbarIcons(editButton, musicButton, themeButton, timeButton, filterButton);

    }


    /**
     * The progress dialog is cancelled so a still-showing dialog is not left on a finished
     * activity, and the player is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Fills two views from the same effect list: the grid gets a plain ResourceAdapter, while the
     * horizontal recycler gets a ColorEffectAdapter whose clicks choose the effect. The list is
     * fetched again on every filter-tab visit, but getColorEffectResources returns the same order
     * each time, so a stored colorEffectIndex keeps pointing at the same drawable.
     */
    private void showColorEffects() {
        colorEffectGrid = (GridView) findViewById(R.id.grid_coloreffect);
        colorEffectList = getColorEffectResources();
        final ResourceAdapter adapter = new ResourceAdapter(VideoMakerActivity.this, colorEffectList);
        colorEffectGrid.setAdapter(adapter);
        ColorEffectAdapter coloradapter = new ColorEffectAdapter(VideoMakerActivity.this, colorEffectList);

        coloradapter.setOnColorEffectClickListener(new ColorEffectAdapter.OnColorEffectClickListener() {
            @Override
            public void onColorEffectClick(View itemView, int position) {
                // A click shows the effect over the preview and records its position; the flag
                // then makes VideoCreatorTask apply it to every photo.
                colorEffectView.setImageResource(colorEffectList.get(position));
                colorEffectIndex = position;
                colorEffectChanged = true;
            }
        });

        colorEffectRecycler.setAdapter(coloradapter);
    }

    /**
     * Positions in frameList and colorEffectList of the whole-video choices; read only when
     * frameChanged or colorEffectChanged is true.
     */
    private int frameIndex, colorEffectIndex;

    /**
     * Renders the video off the UI thread: onPreExecute shows a non-cancelable progress dialog and
     * reads the audio seek bar, doInBackground runs buildVideo, and onPostExecute passes the
     * resulting path, or null, to onVideoCreated. It is a raw AsyncTask, so the result travels as
     * Object and is cast back to String.
     */
    private class VideoCreatorTask extends AsyncTask {

        /**
         * True only while the first photo is processed; set in onPreExecute and cleared at the end
         * of the first loop pass.
         */
        boolean repeatNext;
        /**
         * Number of the next frame passed to PathConfig.saveFrame.
         */
        int frameNumber;
        /**
         * Audio seek bar position in whole seconds when rendering started; stays 0 without audio.
         */
        private int durationSeconds;

        /**
         * Layers and saves every photo, then builds the video. Trace for three photos: the first
         * pass sets frameNumber to 0 and saves frames 0 and 1, leaving frameNumber at 2; the next
         * two passes save frames 2 and 3. So three photos give four frames, and the first photo
         * fills two slots.
         */
        protected String buildVideo(String... args) {

            for (int n = 0; n < selectedImageUris.size(); n++) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The Uri string is used as a file path; decodeFile returns null for an unreadable
                // file, and the next line needs a non-null bitmap.
                Bitmap bmp = BitmapFactory.decodeFile(selectedImageUris.get(n).toString(), options);
                // Every layer is forced to 640x640 without filtering, so photos with another
                // aspect ratio are stretched; overlayBitmaps needs equal sizes because it draws
                // the top layer unscaled at the origin.
                bmp = Bitmap.createScaledBitmap(bmp, 640, 640, false);

                Bitmap framebmp = null, colorbmp = null;

                // Layers stack bottom to top as photo, color effect, frame: the effect is drawn
                // over the photo, then the frame over whichever of those exists.
                if (colorEffectChanged) {
                    colorbmp = BitmapFactory.decodeResource(context.getResources(), colorEffectList.get(colorEffectIndex));
                    colorbmp = Bitmap.createScaledBitmap(colorbmp, 640, 640, false);
                    colorbmp = overlayBitmaps(bmp, colorbmp);
                }

                if (frameChanged) {
                    framebmp = BitmapFactory.decodeResource(context.getResources(), frameList.get(frameIndex));
                    framebmp = Bitmap.createScaledBitmap(framebmp, 640, 640, false);
                    if (colorbmp != null) {
                        colorbmp = overlayBitmaps(colorbmp, framebmp);
                    } else {
                        colorbmp = overlayBitmaps(bmp, framebmp);

                    }

                } else {

                    // With neither layer chosen, the scaled photo itself is saved.
                    if (colorbmp == null) {
                        colorbmp = bmp;
                    }
                }

                // the first image is written twice
                if (repeatNext) {
                    // For the first photo n is 0, so the counter starts at 0 before the two saves.
                    frameNumber = n;
                }
                PathConfig.saveFrame(colorbmp, frameNumber);
                frameNumber++;

                if (repeatNext) {

                    PathConfig.saveFrame(colorbmp, frameNumber);
                    frameNumber++;
                }

                repeatNext = false;

            }
            // Timestamp with a 24-hour clock, hour first; two renders in the same second get the
            // same file name.
            String timeStamp = new SimpleDateFormat("HH_mm_ss_yyyy_MM_dd").format(new Date());
            // ffmpeg reads the frames as a numbered image sequence through this %d pattern, so the
            // saved frames must sit in this temp folder under these names, numbered from 0 without
            // gaps.
            String inputImage = PathConfig.rootPath + "/" + PathConfig.appFolder + "/" + PathConfig.tempFolder + "/image_%d.jpg";
            String outputVideo = PathConfig.rootPath + "/" + PathConfig.appFolder + "/" + PathConfig.videoFolder + "/Video_" + timeStamp + ".mp4";


            System.out.println("inputImage.............." + inputImage);

            Log.e("img", inputImage);
            System.out.println("outputVideo....................." + outputVideo);
            boolean created;
            // With audio, PathConfig.createVideoWithAudio also gets the seek offset in seconds;
            // without audio, runFfmpeg builds a silent video.
            if (musicPath != null) {

                created = PathConfig.createVideoWithAudio(inputImage, secondsPerImage, durationSeconds, musicPath, outputVideo);
            } else {
                created = runFfmpeg(inputImage, secondsPerImage, outputVideo);

            }
            // null tells onVideoCreated the render failed, and it then shows an error dialog.
            return created ? outputVideo : null;
        }

        /**
         * Runs on the UI thread, so the seek bar is read here rather than in the background.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new SweetAlertDialog(VideoMakerActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(VideoMakerActivity.this.getResources().getColor(R.color.colorPrimary));
            progressDialog.setTitleText("Creating Video...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            if (musicPath != null) {
                // The bar's progress is in milliseconds; for example 45300 ms gives
                // durationSeconds 45 by integer division.
                durationSeconds = audioSeekBar.getProgress() / 1000;
            }

            // Arms the first-frame doubling for this run; an AsyncTask instance runs only once,
            // and the Done button creates a new one per render.
            repeatNext = true;
        }

        /**
         * execute is called with new String[0]; since Object[] is the varargs type, that String[]
         * itself arrives here, so the cast holds. buildVideo does not read the arguments.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return buildVideo((String[]) objects);

        }


        /**
         * buildVideo returns the video's path, or null when ffmpeg could not be run.
         */
        @Override
        protected void onPostExecute(Object o) {
            onVideoCreated((String) o);
        }

        /**
         * Runs on the UI thread after rendering. On success the temp frames stay on disk until the
         * user confirms the dialog, whose handler deletes them, sets videoSaved, opens
         * VideoShowActivity and finishes this screen.
         */
        protected void onVideoCreated(String input) {
            super.onPostExecute(input);
            progressDialog.dismiss();
            if (input == null) {
                new SweetAlertDialog(VideoMakerActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Video not created").show();
                return;
            }

            final SweetAlertDialog sweetalert = new SweetAlertDialog(VideoMakerActivity.this);
            sweetalert.setTitleText("Successfully created.!")
                    .setConfirmText("OK")
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            sweetalert.show();
            loadInterstitialAd();
            sweetalert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    PathConfig.deleteDirectory(new File(PathConfig.rootPath + "/" + PathConfig.appFolder + "/" + PathConfig.tempFolder));
                    PathConfig.deleteFolder(PathConfig.appFolder + "/" + PathConfig.tempFolder);
                    Intent i = new Intent(VideoMakerActivity.this, VideoShowActivity.class);
                    videoSaved = true;
                    startActivity(i);
                    finish();
                    sweetalert.dismiss();
                }
            });
            // Cleared as soon as the success dialog is up, so a later render or session starts
            // without this audio.
            musicPath = null;
        }
    }

    /**
     * This blocks the calling thread until ffmpeg exits, so it must not run on the UI thread. It
     * returns false when ffmpeg cannot be started or its output cannot be read.
     */
    public static boolean runFfmpeg(String inputImage, int secondsCount, String outputVideo) {
        // created starts true and turns false only when starting the process or reading its output
        // throws IOException.
        Process process = null;
        boolean created = true;
        try {
            // -framerate 1/N makes each input image last N seconds, -r 30 sets a 30 fps output,
            // yuv420p is the pixel format, and the filter scales to 320x240. Example: N = 2 with
            // four saved frames gives a video of about 8 seconds.
            String[] cmdArray = new String[]{"/data/data/com.phototovideo.phototovideo/ffmpeg", "-framerate", "1/" + secondsCount, "-i", inputImage, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "30", "-vf", "scale=320:240", outputVideo};
            // Merging stderr into stdout lets the read loop drain both; ffmpeg writes its log to
            // stderr, and an undrained pipe can fill up and stall the process.
            ProcessBuilder builder = new ProcessBuilder(cmdArray).redirectErrorStream(true);
            process = builder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            Log.v("LOGTAG", "---Starting FFMPEG---");
            // readLine returns null only at end of stream, which comes when ffmpeg closes its
            // output, so this loop is what waits for the process.
            while ((line = reader.readLine()) != null) {
                Log.v("LOGTAG", "---" + line + "---");
            }
            Log.v("LOGTAG", "---Ending FFMPEG---");

        } catch (IOException e) {

            e.printStackTrace();
            created = false;
        }

        // Ends the process and frees its streams after reading; process stays null if start
        // failed.
        if (process != null) {
            process.destroy();
        }
        return created;

    }

    @TargetApi(17)
    private void addEditText() {
        EditText mEdtText = new EditText(this);
        mEdtText.setId(View.generateViewId());
        mEdtText.setIncludeFontPadding(false);
        mEdtText.setPadding(10, 10, 10, 10);
        mEdtText.setTextSize(20);
        mEdtText.setBackgroundColor(VideoMakerActivity.this.getResources().getColor(R.color.black_trans));
        mEdtText.requestFocus();
        mEdtText.setTextColor(VideoMakerActivity.this.getResources().getColor(R.color.white));
        mEdtText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (mEdtText.requestFocus()) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mEdtText.setLayoutParams(params);
        mEdtText.setGravity(Gravity.CENTER);
        mEdtText.setOnTouchListener(this);
        snapTextLayout.addView(mEdtText);
    }

    /**
     * Drags a text field vertically. Example: topMargin 100 and ACTION_DOWN at raw Y 400 give
     * touchOffsetY 300; a move to raw Y 450 sets topMargin 150. The horizontal offset is recorded
     * but only topMargin changes. The casts hold because addEditText gives the field
     * FrameLayout.LayoutParams, and returning true consumes each event so ACTION_MOVE keeps
     * arriving after ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams =
                        (FrameLayout.LayoutParams) v.getLayoutParams();
                touchOffsetX = X - lParams.leftMargin;
                touchOffsetY = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) v.getLayoutParams();
                layoutParams.topMargin = Y - touchOffsetY;
                layoutParams.bottomMargin = -50;
                v.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }
        snapTextLayout.invalidate();
        return true;
    }


    /**
     * Callback handed to TextInputDialog: addStyledText places finished text on the edited photo,
     * and pickTextColor opens a color picker that reopens the text dialog with the chosen color.
     */
    public interface TextEditListener {

        void addStyledText(String text, int colorCode, String fontName, String shadowProgress);


        void pickTextColor(String colorCode, String fontName);

    }

    /**
     * Sticker drawables in a fixed order; a grid position in showStickerDialog indexes this list.
     */
    private ArrayList<Integer> getStickerResources() {
        ArrayList<Integer> stickerList = new ArrayList<Integer>();
        stickerList.add(R.drawable.s1);
        stickerList.add(R.drawable.s2);
        stickerList.add(R.drawable.s3);
        stickerList.add(R.drawable.s4);
        stickerList.add(R.drawable.s5);
        stickerList.add(R.drawable.s6);
        stickerList.add(R.drawable.s7);
        stickerList.add(R.drawable.s8);
        stickerList.add(R.drawable.s9);
        stickerList.add(R.drawable.s10);
        stickerList.add(R.drawable.s11);
        stickerList.add(R.drawable.s12);
        stickerList.add(R.drawable.s13);
        stickerList.add(R.drawable.s14);
        stickerList.add(R.drawable.s15);
        stickerList.add(R.drawable.s16);
        stickerList.add(R.drawable.s17);
        stickerList.add(R.drawable.s18);
        stickerList.add(R.drawable.s19);
        stickerList.add(R.drawable.s20);
        stickerList.add(R.drawable.s21);
        stickerList.add(R.drawable.s22);
        stickerList.add(R.drawable.s23);
        stickerList.add(R.drawable.s24);
        stickerList.add(R.drawable.s25);
        stickerList.add(R.drawable.s26);
        stickerList.add(R.drawable.s27);
        stickerList.add(R.drawable.s28);
        stickerList.add(R.drawable.s29);
        stickerList.add(R.drawable.s30);
        stickerList.add(R.drawable.s31);
        stickerList.add(R.drawable.s32);
        stickerList.add(R.drawable.s33);
        stickerList.add(R.drawable.s34);
        stickerList.add(R.drawable.s35);
        stickerList.add(R.drawable.s36);
        stickerList.add(R.drawable.s37);
        stickerList.add(R.drawable.s38);
        stickerList.add(R.drawable.s39);
        stickerList.add(R.drawable.s40);
        stickerList.add(R.drawable.s41);
        stickerList.add(R.drawable.s42);
        stickerList.add(R.drawable.s43);
        stickerList.add(R.drawable.s44);
        stickerList.add(R.drawable.s45);
        stickerList.add(R.drawable.s46);
        stickerList.add(R.drawable.s47);
        return stickerList;
    }

    /**
     * Frame drawables in a fixed order; frameIndex and the edit dialog's grid positions index it,
     * and each call returns a new list in the same order.
     */
    private ArrayList<Integer> getFrameResources() {
        ArrayList<Integer> frameList = new ArrayList<Integer>();
        frameList.add(R.drawable.frame1);
        frameList.add(R.drawable.frame2);
        frameList.add(R.drawable.frame3);
        frameList.add(R.drawable.frame4);
        frameList.add(R.drawable.frame5);
        frameList.add(R.drawable.frame6);
        frameList.add(R.drawable.frame7);
        frameList.add(R.drawable.frame8);
        frameList.add(R.drawable.frame9);
        frameList.add(R.drawable.frame10);
        frameList.add(R.drawable.frame11);
        return frameList;
    }

    /**
     * Color effect drawables in a fixed order that colorEffectIndex indexes.
     */
    private ArrayList<Integer> getColorEffectResources() {
        ArrayList<Integer> colorEffectList = new ArrayList<Integer>();
        colorEffectList.add(R.drawable.e1);
        colorEffectList.add(R.drawable.e2);
        colorEffectList.add(R.drawable.e3);
        colorEffectList.add(R.drawable.e4);
        colorEffectList.add(R.drawable.e5);
        colorEffectList.add(R.drawable.e6);
        colorEffectList.add(R.drawable.e7);
        colorEffectList.add(R.drawable.e8);
        colorEffectList.add(R.drawable.e9);
        colorEffectList.add(R.drawable.e10);
        colorEffectList.add(R.drawable.e11);
        colorEffectList.add(R.drawable.e12);
        colorEffectList.add(R.drawable.e13);
        colorEffectList.add(R.drawable.e14);
        colorEffectList.add(R.drawable.e15);
        colorEffectList.add(R.drawable.e16);
        colorEffectList.add(R.drawable.e17);
        colorEffectList.add(R.drawable.e18);
        return colorEffectList;
    }


    /**
     * Opens a full-screen editor for the photo at index. The activity fields frameSavedLayout,
     * snapTextLayout and stickerLayout are pointed at this dialog's views on every call, so the
     * overlay helpers and textListener work on the most recently opened editor. The tools place
     * stickers, text, a frame and a theme overlay inside frameSavedLayout, and Done captures that
     * layout as a new JPEG.
     */
    public void showEditImageDialog(final Activity activity, final Uri uri, final int index) {
        final Dialog dialog = new Dialog(activity,R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_editimage);

        final ImageView previewEditImage = (ImageView) dialog.findViewById(R.id.imgEditPrievr);
        final ImageView imgFrame = (ImageView) dialog.findViewById(R.id.imgSetFrame);
        final ImageView themeImage = (ImageView) dialog.findViewById(R.id.iv_Theme);
        final ImageView btnDone = (ImageView) dialog.findViewById(R.id.btnDone);
        ImageView btnCancle = (ImageView) dialog.findViewById(R.id.btnCancle);
        final ImageView stickerButton = (ImageView) dialog.findViewById(R.id.btnSticker);
        final ImageView textButton = (ImageView) dialog.findViewById(R.id.btnText);
        final ImageView frameButton = (ImageView) dialog.findViewById(R.id.btnFrame);
        final ImageView snapTextButton = (ImageView) dialog.findViewById(R.id.btnSnapText);
        final ImageView effectButton = (ImageView) dialog.findViewById(R.id.btnEffect);
        frameSavedLayout = (RelativeLayout) dialog.findViewById(R.id.frameSavedLayout);
        snapTextLayout = (FrameLayout) dialog.findViewById(R.id.snaptext_layout);
        stickerLayout = (FrameLayout) dialog.findViewById(R.id.fl_Sticker);
        final HorizontalListView themeGridView = (HorizontalListView) dialog.findViewById(R.id.grid_Theme);

        // The Uri string is decoded as a file path, and the bitmap becomes the base of the
        // editable picture.
        final Bitmap bm = BitmapFactory.decodeFile(uri.toString());
        final SeekBar themeSeekBar = (SeekBar) dialog.findViewById(R.id.sb_Theme_Opacity);
        previewEditImage.setImageBitmap(bm);

        frameSavedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickers();
            }
        });

        snapTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tintEditIcons(snapTextButton, effectButton, textButton, stickerButton, frameButton);
                editState = 1;
                hideStickers();
                themeGridView.setVisibility(View.INVISIBLE);
                if (themeSeekBar.getVisibility() == View.VISIBLE) {
                    themeSeekBar.setVisibility(View.INVISIBLE);
                }
                addEditText();

            }
        });

        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the theme grid and the opacity bar together, keyed on the bar's current
                // visibility, then sets up the listener, a starting progress of 50 and a fresh
                // theme list on every tap.
                tintEditIcons(effectButton, textButton, stickerButton, frameButton, snapTextButton);
                hideStickers();
                if (themeSeekBar.getVisibility() == View.VISIBLE) {
                    themeGridView.setVisibility(View.INVISIBLE);
                    themeSeekBar.setVisibility(View.INVISIBLE);
                } else if (themeSeekBar.getVisibility() == View.INVISIBLE) {
                    themeGridView.setVisibility(View.VISIBLE);
                    themeSeekBar.setVisibility(View.VISIBLE);
                }
                themeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // With the bar's default 0..100 range this maps progress to alpha 0..250:
                        // 50 gives 125, 100 gives 250.
                        themeImage.setAlpha((int) (progress * 2.5));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                themeSeekBar.setProgress(50);
                initPanelItems();
                themeAdapter = new ThemeAdapter(activity, panelItems);
                themeGridView.setAdapter(themeAdapter);
                themeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // Position 0 is the empty entry and clears the overlay; any other position
                        // shows the item's theme drawable stretched over the picture and hides the
                        // grid.
                        if (position == 0) {
                            themeImage.setImageDrawable(null);
                        } else {
                            int selectThemebg = panelItems.get(position).getThemeResource();
                            Drawable drawable = VideoMakerActivity.this.getResources().getDrawable(selectThemebg);
                            themeImage.setImageDrawable(drawable);
                            themeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            themeGridView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });

        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tintEditIcons(frameButton, stickerButton, effectButton, textButton, snapTextButton);
                themeGridView.setVisibility(View.INVISIBLE);
                hideStickers();
                if (themeSeekBar.getVisibility() == View.VISIBLE) {
                    themeSeekBar.setVisibility(View.INVISIBLE);
                }
                // A frame chosen here applies only to this photo: imgFrame is drawn inside the
                // captured layout, while frameIndex and frameChanged, which drive the whole-video
                // frame, are left as they were.
                final Dialog frameDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                frameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                frameDialog.setContentView(R.layout.dialog_addframe);
                frameList = getFrameResources();
                GridView gridFrame = (GridView) frameDialog.findViewById(R.id.gridFrame);
                gridFrame.setAdapter(new ResourceAdapter(activity, frameList));
                gridFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        imgFrame.setImageResource(frameList.get(position));
                        frameDialog.dismiss();
                    }
                });
                frameDialog.show();
            }
        });

        // Done: overlay controls are hidden first so they stay out of the capture, then
        // frameSavedLayout is drawn at its laid-out size and saved as a JPEG.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllOverlays();
                Bitmap b = captureView(frameSavedLayout);
                String path = saveBitmap(b);
                // The replacement happens only if the picture was saved and the original uri is
                // still in the list. index is the position at the time the dialog was opened.
                if (path != null && selectedImageUris.contains(uri)) {
                    selectedImageUris.set(index, Uri.parse(path));
                    showOnlyLayout(imageEditLayout, musicPlayerLayout, themeLayout, colorFilterLayout, slideImageLayout);
                    showImageGrid();
                }
                dialog.dismiss();
            }
        });

        // Returning true consumes every key, so the dialog closes on Back only while editState is
        // not 1, and other keys do nothing.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && editState != 1) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tintEditIcons(stickerButton, frameButton, effectButton, textButton, snapTextButton);
                themeGridView.setVisibility(View.INVISIBLE);
                hideStickers();
                if (themeSeekBar.getVisibility() == View.VISIBLE) {
                    themeSeekBar.setVisibility(View.INVISIBLE);
                }
                showStickerDialog(VideoMakerActivity.this);


            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tintEditIcons(textButton, stickerButton, frameButton, effectButton, snapTextButton);
                themeGridView.setVisibility(View.INVISIBLE);
                hideStickers();
                if (themeSeekBar.getVisibility() == View.VISIBLE) {
                    themeSeekBar.setVisibility(View.INVISIBLE);
                }

                hideStickers();
                // The empty string is the starting text; finished text comes back through
                // textListener.addStyledText.
                final TextInputDialog inputDialog = new TextInputDialog(VideoMakerActivity.this, "", textListener);
                inputDialog.show();
            }
        });


        dialog.show();
    }

    /**
     * Prepares for capture: stickers keep their image but hide their controls, and plain
     * ImageViews such as text close buttons are set GONE. Ids from editors opened earlier are not
     * found in the current layout; findViewById then returns null and both instanceof checks fail,
     * so those ids are skipped.
     */
    private void hideAllOverlays() {
        for (int i = 0; i < overlayIds.size(); i++) {
            View v = frameSavedLayout.findViewById(overlayIds.get(i));
            if (v instanceof StickerView) {
                ((StickerView) v).setControlItemsHidden(true);
            }
            if (v instanceof ImageView) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same walk as hideAllOverlays but over stickerIds only; it runs when switching tools, tapping
     * the layout background, adding a sticker, or when a sticker reports a touch.
     */
    private void hideStickers() {
        for (int i = 0; i < stickerIds.size(); i++) {
            View v = frameSavedLayout.findViewById(stickerIds.get(i));
            if (v instanceof StickerView) {
                ((StickerView) v).setControlItemsHidden(true);
            }
            if (v instanceof ImageView) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the theme choices fresh each time; the empty entry must stay first because the click
     * handler treats position 0 as no theme.
     */
    private void initPanelItems() {
        panelItems = new ArrayList<ThemeItem>();
        panelItems.add(new ThemeItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        panelItems.add(new ThemeItem(R.drawable.et1, R.drawable.e1));
        panelItems.add(new ThemeItem(R.drawable.et2, R.drawable.e2));
        panelItems.add(new ThemeItem(R.drawable.et3, R.drawable.e3));
        panelItems.add(new ThemeItem(R.drawable.et4, R.drawable.e4));
        panelItems.add(new ThemeItem(R.drawable.et5, R.drawable.e5));
        panelItems.add(new ThemeItem(R.drawable.et6, R.drawable.e6));
        panelItems.add(new ThemeItem(R.drawable.et7, R.drawable.e7));
        panelItems.add(new ThemeItem(R.drawable.et8, R.drawable.e8));
        panelItems.add(new ThemeItem(R.drawable.et9, R.drawable.e9));
        panelItems.add(new ThemeItem(R.drawable.et10, R.drawable.e10));
        panelItems.add(new ThemeItem(R.drawable.et11, R.drawable.e11));
        panelItems.add(new ThemeItem(R.drawable.et12, R.drawable.e12));
        panelItems.add(new ThemeItem(R.drawable.et13, R.drawable.e13));
        panelItems.add(new ThemeItem(R.drawable.et14, R.drawable.e14));
        panelItems.add(new ThemeItem(R.drawable.et15, R.drawable.e15));
        panelItems.add(new ThemeItem(R.drawable.et16, R.drawable.e16));
        panelItems.add(new ThemeItem(R.drawable.et17, R.drawable.e17));
        panelItems.add(new ThemeItem(R.drawable.et18, R.drawable.e18));
        panelItems.add(new ThemeItem(R.drawable.et19, R.drawable.e19));
        panelItems.add(new ThemeItem(R.drawable.et20, R.drawable.e20));

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size. The view must already be
     * laid out: a width or height of 0 makes createBitmap throw IllegalArgumentException. The
     * background drawable is drawn first, or the canvas is cleared to transparent when there is
     * none.
     */
    public static Bitmap captureView(View v) {

        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.TRANSPARENT);

        v.draw(c);

        return b;
    }

    /**
     * The bitmap is saved as JPEG, which has no alpha channel. A write error is logged, and null
     * is returned.
     */
    private String saveBitmap(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + PathConfig.appFolder);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("hh_mm_ss_dd_MM_yyyy").format(new Date());
        // File name built from a 12-hour timestamp plus a random 0..9999 suffix, which lowers the
        // chance that two saves in the same second collide.
        String fname = "Image-" + timeStamp + "_" + (new Random()).nextInt(10000) + ".jpg";
        File file = new File(myDir, fname);

        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Asks the media scanner to index the new file so gallery apps can see it; no completion
        // callback is used.
        MediaScannerConnection.scanFile(this,
                new String[]{file.getAbsolutePath()}, null,
                null);
        return file.toString();
    }

    /**
     * Shared by every TextInputDialog opened from the editor. randomId keeps the last id drawn,
     * the base of the three-view id scheme in addStyledText.
     */
    TextEditListener textListener = new TextEditListener() {
        public int randomId;

        // Builds a text overlay: a RelativeLayout holding the 30sp text and a 30dp close button at
        // its right edge, dragged by DragTouchListener and added to stickerLayout. The view ids
        // are tied together as frame r, close button r - 1 and text r - 2, so the click handlers
        // find each other by adding or subtracting 1.
        @Override
        public void addStyledText(String text, int colorcode, String fontName, String shadwPrgres) {

            final TextView title = new TextView(VideoMakerActivity.this);
            title.setText(text);
            title.setTextColor(colorcode);
            title.setTextSize(30.0f);

            // Fonts are matched case-insensitively by display name. Each check stands alone, a
            // name that matches none leaves the default typeface, and the first two spellings of
            // the same font differ only in the bold style.
            if (fontName.equalsIgnoreCase("BLACKJAR")) {
                title.setTypeface(FontProvider.getBlackJar(VideoMakerActivity.this), Typeface.BOLD);
            }
            if (fontName.equalsIgnoreCase("Black Jar")) {

                title.setTypeface(FontProvider.getBlackJar(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("BLK CHCRY")) {
                title.setTypeface(FontProvider.getBlackCherry(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Constanb")) {
                title.setTypeface(FontProvider.getConstanb(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Sans serif")) {
                title.setTypeface(Typeface.SANS_SERIF);
            }
            if (fontName.equalsIgnoreCase("Monospace")) {
                title.setTypeface(Typeface.MONOSPACE);
            }
            if (fontName.equalsIgnoreCase("Serif")) {
                title.setTypeface(Typeface.SERIF);
            }
            if (fontName.equalsIgnoreCase("Normal")) {
                title.setTypeface(Typeface.DEFAULT);
            }
            if (fontName.equalsIgnoreCase("hemi_head")) {
                title.setTypeface(FontProvider.getHemiHead(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("hotpizza")) {
                title.setTypeface(FontProvider.getHotPizza(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("RINGM")) {
                title.setTypeface(FontProvider.getRingm(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("SFSportsNightNS")) {
                title.setTypeface(FontProvider.getSportsNight(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("ShindlerFont")) {
                title.setTypeface(FontProvider.getShindler(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style1")) {
                title.setTypeface(FontProvider.getFontStyle1(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style2")) {
                title.setTypeface(FontProvider.getFontStyle2(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style3")) {
                title.setTypeface(FontProvider.getFontStyle3(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style4")) {
                title.setTypeface(FontProvider.getFontStyle4(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style5")) {
                title.setTypeface(FontProvider.getFontStyle5(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style6")) {
                title.setTypeface(FontProvider.getFontStyle6(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style7")) {
                title.setTypeface(FontProvider.getFontStyle7(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style8")) {
                title.setTypeface(FontProvider.getFontStyle8(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style9")) {
                title.setTypeface(FontProvider.getFontStyle9(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style10")) {
                title.setTypeface(FontProvider.getFontStyle10(VideoMakerActivity.this));
            }
            if (fontName.equalsIgnoreCase("Font Style11")) {
                title.setTypeface(FontProvider.getFontStyle11(VideoMakerActivity.this));
            }
            // The random id is made non-negative: r - 2r equals -r, so -7 becomes 7.
            randomId = new Random().nextInt();
            if (randomId < 0) {
                randomId = randomId - (randomId * 2);
            }
            RelativeLayout frame = new RelativeLayout(VideoMakerActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            title.setLayoutParams(titleParams);
            title.setId(randomId - 2);
            frame.addView(title);
            ImageView closeButton = new ImageView(VideoMakerActivity.this);
            closeButton.setImageResource(R.drawable.remove);
            closeButton.setId(randomId - 1);
            // Only the close button goes into overlayIds, so capture hides the button but keeps
            // the text.
            overlayIds.add(randomId - 1);
            frame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The clicked view is the frame, so id - 1 is its close button. The lookup
                    // runs on frameSavedLayout, where the frame lives.
                    frameSavedLayout.findViewById(v.getId() - 1).setVisibility(View.VISIBLE);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Close button id + 1 is the frame, so tapping the button hides the whole text
                    // overlay; it stays in the layout but GONE, so it is not drawn into the
                    // capture.
                    frameSavedLayout.findViewById(v.getId() + 1).setVisibility(View.GONE);
                }
            });
            // 30dp in pixels; with densityDpi 480 this is 480 / 160 * 30 = 90 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(30, VideoMakerActivity.this), dpToPx(30, getApplicationContext()));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            frame.addView(closeButton, layoutParams);
            // DragTouchListener moves the whole overlay, text and close button together.
            frame.setOnTouchListener(new DragTouchListener());
            frame.setId(randomId);
            stickerLayout.addView(frame, params);
        }

        // Opens a flower-style color wheel starting at colorIndex. On OK, a new TextInputDialog is
        // shown with the chosen color plus the text and font passed in, so the text dialog
        // round-trips through the picker before addStyledText is called. Cancel only closes the
        // picker.
        @Override
        public void pickTextColor(String text, final String fontName) {
            ColorDialogBuilder.with(context).setTitle("Choose color").initialColor(colorIndex).wheelType(ColorWheelView.WheelType.FLOWER)
                    .density(12).setOnColorChosenListener(new OnColorChosenListener() {
                @Override
                public void onColorChosen(int position) {

                }
            }).setPositiveButton("ok", new ColorClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    final TextInputDialog inputDialog = new TextInputDialog(VideoMakerActivity.this, textListener, selectedColor, text, fontName);
                    inputDialog.show();
                    if (allColors != null) {
                        StringBuilder sb = null;
                        for (Integer color : allColors) {
                            if (color == null)
                                continue;
                            if (sb == null)
                                sb = new StringBuilder("Color List:");
                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }
                    }
                }
            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).showColorEdit(true).setColorEditTextColor(VideoMakerActivity.this.getResources().getColor(android.R.color.holo_blue_bright)).build().show();

        }
    };

    /**
     * Runs after returning from RingEditActivity and on every other resume; loadRingtone loads a
     * track only if RingtoneState names an existing file.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadRingtone();
        System.gc();
    }

    /**
     * super.onBackPressed normally finishes the activity; the rest clears the static audio path so
     * it does not carry over, and pauses playback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        musicPath = null;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playAudioButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            }

        } catch (Exception ignored) {
        }
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


    /**
     * The pick comes back under audioRequestCode, which onActivityResult checks.
     */
    public void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, audioRequestCode);
        // The picker covers this screen, so any playing audio is paused and its icon reset.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playAudioButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the file named by RingtoneState.ringtoneName from the ringtones folder on external
     * storage, if it exists. The name is cleared first so the same file is not reloaded on the
     * next resume. String.valueOf turns a null name into "null" and a cleared name gives ".mp3";
     * only an existing file is loaded, paused, with the seek bar shown in place of the play
     * button.
     */
    private void loadRingtone() {
        String nameofRingtone = String.valueOf(RingtoneState.ringtoneName);
        RingtoneState.ringtoneName = "";
        String path = "/sdcard/media/audio/ringtones/" + nameofRingtone + ".mp3";
        File newPath = new File(path);
        System.out.println("DD=" + newPath);
        if (newPath.exists()) {
            try {
                System.out.println("DD=" + path);
                prepareAudio(Uri.parse(path), false);
                musicSeekBarLayout.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "try again..", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Request code 13 replaces the static list with the image_uris extra, which is null when the
     * extra is absent. The audio pick resolves the content Uri to a file path in musicPath and
     * starts RingEditActivity; a track is loaded later by loadRingtone in onResume. Results other
     * than RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 13) {
                selectedImageUris = data.getParcelableArrayListExtra("image_uris");
                if (selectedImageUris != null) {
                    System.out.println("DD-" + selectedImageUris);
                }
            } else if (requestCode == audioRequestCode) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playAudioButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                    }

                } catch (Exception ignored) {
                }
                Log.d("Switch Audio Case", "Start");

                VideoMakerActivity.musicPath = getPathFromUri(data.getData());
                Log.d("File Audio--" + musicPath, "Select File" + VideoMakerActivity.musicPath);
                Log.d("Activity Audio select", "Start");
                Intent i = new Intent(this, RingEditActivity.class);
                startActivity(i);
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playAudioButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                    }

                } catch (Exception ignored) {
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Scales dp by densityDpi / 160, the baseline density; the cast truncates, so 30dp at
     * densityDpi 420 gives 78.75, stored as 78.
     */
    private static int dpToPx(float f, Context context) {
        return (int) (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * f);
    }

    /**
     * Resolves a picker Uri to a file path through the MediaStore DATA column, running the query
     * on the calling thread. It takes the first row; with no rows moveToFirst fails and getString
     * throws.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Audio.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Looks up the panel views, gives each of the three horizontal recyclers a SpaceItemDecoration
     * and half that spacing as end padding, wires the whole-video frame adapter, shows the edit
     * panel and attaches listeners. It must run before showImageGrid and the tab handlers, which
     * use the views found here.
     */
    public void initViews() {

        musicButton = (ImageView) this.findViewById(R.id.imgMusic);
        themeButton = (ImageView) this.findViewById(R.id.imgTheme);
        filterButton = (ImageView) this.findViewById(R.id.imgFilter);
        timeButton = (ImageView) this.findViewById(R.id.imgTime);
        editButton = (ImageView) this.findViewById(R.id.imgEdit);
        playButton = (ImageView) this.findViewById(R.id.imgPlay);
        frameImageView = (ImageView) this.findViewById(R.id.imgAllFrame);
        colorEffectView = (ImageView) this.findViewById(R.id.imgAllFrameColor);
        previewImage = (ImageView) this.findViewById(R.id.imgPreview);
        playAudioButton = (ImageView) this.findViewById(R.id.imgPlayAudio);
        segmentedGroup = (SegmentedGroup) this.findViewById(R.id.radioGroup);
        imageEditLayout = (LinearLayout) this.findViewById(R.id.llImageEdit);

        editRecycler = (RecyclerView) this.findViewById(R.id.recyclerviewImageEdit);
        LinearLayoutManager editLayoutManager = new LinearLayoutManager(this);
        editLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editRecycler.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme)));
        editRecycler.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme) / 2, 0, getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme) / 2, 0);
        editRecycler.setLayoutManager(editLayoutManager);
        musicPlayerLayout = (LinearLayout) this.findViewById(R.id.llMusicPlayer);
        themeLayout = (LinearLayout) this.findViewById(R.id.lltheme);
        colorFilterLayout = (LinearLayout) this.findViewById(R.id.llColorFilter);
        slideImageLayout = (LinearLayout) this.findViewById(R.id.llSlideImage);
        musicBarLayout = (LinearLayout) this.findViewById(R.id.musicbar);
        musicSeekBarLayout = (LinearLayout) this.findViewById(R.id.music_seek_bar);
        addAudioButton = (Button) this.findViewById(R.id.btnAddAudio);

        //frame layout
        frameRecycler = (RecyclerView) this.findViewById(R.id.recyclerviewFrame);
        // The task later reads frameList at frameIndex; the edit dialog reassigns this field with
        // a list of the same order, so the index stays valid.
        frameList = getFrameResources();
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(this);
        frameLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameRecycler.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme)));
        frameRecycler.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme) / 2, 0, getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme) / 2, 0);
        frameRecycler.setLayoutManager(frameLayoutManager);
        FrameAdapter frameadapter = new FrameAdapter(VideoMakerActivity.this, frameList);

        // Choosing a frame here shows it over the preview and marks it for every photo in the
        // render.
        frameadapter.setOnFrameClickListener(new FrameAdapter.OnFrameClickListener() {
            @Override
            public void onFrameClick(View itemView, int position) {
                frameImageView.setImageResource(frameList.get(position));
                frameIndex = position;
                frameChanged = true;
            }
        });

        frameRecycler.setAdapter(frameadapter);

        //Color Effect Layout
        colorEffectRecycler = (RecyclerView) this.findViewById(R.id.recyclerviewColorEffct);
        LinearLayoutManager colorEffectLayoutManager = new LinearLayoutManager(this);
        colorEffectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorEffectRecycler.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme)));
        colorEffectRecycler.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme) / 2, 0, getResources().getDimensionPixelSize(R.dimen.inline_paddingtheme) / 2, 0);
        colorEffectRecycler.setLayoutManager(colorEffectLayoutManager);


        showOnlyLayout(imageEditLayout, musicPlayerLayout, themeLayout, colorFilterLayout, slideImageLayout);

        musicBarLayout.setVisibility(View.VISIBLE);

        musicButton.setOnClickListener(this);
        themeButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        addAudioButton.setOnClickListener(this);
        // Segment changes set secondsPerImage through onCheckedChanged.
        segmentedGroup.setOnCheckedChangeListener(this);
        // Starts or pauses audio and the slideshow together. Starting also begins
        // updateSeekProgress's one-second refresh; pausing first sets the bar to the player's
        // position in milliseconds.
        playAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mediaPlayer.isPlaying()) {
                    isPlaying = false;
                    playAudioButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                    audioSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    mediaPlayer.pause();
                } else {
                    isPlaying = true;
                    startSlideshow();

                    mediaPlayer.start();
                    playAudioButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
                    updateSeekProgress();
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }

                } catch (Exception ignored) {
                }
                // Playback is paused first, and a new task is created per tap since an AsyncTask
                // can run only once.
                new VideoCreatorTask().execute(new String[0]);
            }
        });

    }

    /**
     * The first argument is tinted as selected, and the rest as unselected.
     */
    private void tintToolbarIcons(ImageView selected, ImageView other1, ImageView other2, ImageView other3, ImageView other4) {
        selected.setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        other1.setColorFilter(getResources().getColor(R.color.red90), PorterDuff.Mode.SRC_ATOP);
        other2.setColorFilter(getResources().getColor(R.color.red90), PorterDuff.Mode.SRC_ATOP);
        other3.setColorFilter(getResources().getColor(R.color.red90), PorterDuff.Mode.SRC_ATOP);
        other4.setColorFilter(getResources().getColor(R.color.red90), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Same selected and unselected tint rule as tintToolbarIcons, applied to the edit dialog's
     * tool icons.
     */
    private void tintEditIcons(ImageView selected, ImageView other1, ImageView other2, ImageView other3, ImageView other4) {
        selected.setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        other1.setColorFilter(getResources().getColor(R.color.red90), PorterDuff.Mode.SRC_ATOP);
        other2.setColorFilter(getResources().getColor(R.color.red90), PorterDuff.Mode.SRC_ATOP);
        other3.setColorFilter(getResources().getColor(R.color.red90), PorterDuff.Mode.SRC_ATOP);
        other4.setColorFilter(getResources().getColor(R.color.red90), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The first argument gets the selected underline color and the other four the plain line
     * color.
     */
    private void highlightTab(ImageView one, ImageView two, ImageView three, ImageView four, ImageView five) {
        one.setBackgroundResource(R.color.selectedline);
        two.setBackgroundResource(R.color.line);
        three.setBackgroundResource(R.color.line);
        four.setBackgroundResource(R.color.line);
        five.setBackgroundResource(R.color.line);
    }

    /**
     * Shows the first panel and sets the other four GONE, so only one panel takes space.
     */
    private void showOnlyLayout(LinearLayout one, LinearLayout two, LinearLayout three, LinearLayout four, LinearLayout five) {
        one.setVisibility(View.VISIBLE);
        two.setVisibility(View.GONE);
        three.setVisibility(View.GONE);
        four.setVisibility(View.GONE);
        five.setVisibility(View.GONE);
    }


    /**
     * Opens a sticker grid sized to 93% of the screen in each direction. Example: a 1080 x 1920
     * display gives 1080 - 75.6 and 1920 - 134.4, truncated to 1004 x 1785. Picking a sticker adds
     * a StickerView to stickerLayout under a random non-negative id recorded in both id lists, so
     * tool switches hide its controls and capture hides them too.
     */
    public void showStickerDialog(Activity activity) {
        final Dialog stickerDialog = new Dialog(activity);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.dialog_sticker);
        Display display = getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(stickerDialog.getWindow().getAttributes());
        params.width = (int) (width - (0.07 * width));
        params.height = (int) (height - (0.07 * height));
        stickerDialog.getWindow().setAttributes(params);
        final GridView stickerGrid = (GridView) stickerDialog.findViewById(R.id.grid_sticker);
        stickerList = getStickerResources();
        ResourceAdapter resourceAdapter = new ResourceAdapter(activity, stickerList);
        stickerGrid.setAdapter(resourceAdapter);

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                stickerDialog.dismiss();
                // Existing stickers hide their controls before the new one is added.
                hideStickers();
                // hideOverlaysCallback makes the new sticker run hideStickers when it reports a
                // touch.
                StickerView sticker = new StickerView(VideoMakerActivity.this, hideOverlaysCallback);
                sticker.setImageResource(stickerList.get(position));
                int imageId = new Random().nextInt();
                if (imageId < 0) {
                    imageId = imageId - (imageId * 2);
                }
                sticker.setId(imageId);
                stickerIds.add(imageId);
                overlayIds.add(imageId);
                stickerLayout.addView(sticker);

            }
        });
        stickerDialog.show();
    }

    /**
     * Kept as a field so the grid click listener can map a position to its drawable.
     */
    private ArrayList<Integer> stickerList;

    /**
     * Binds selectedImageUris to two views: the horizontal edit recycler and the drag-and-drop
     * grid. Both open the editor for the tapped position, and the grid's drag reorders the list
     * itself, which sets the video order. The editor calls this again after a save so both views
     * show the replaced photo.
     */
    public void showImageGrid() {

        final ImageGridAdapter imgAdpter = new ImageGridAdapter(VideoMakerActivity.this, selectedImageUris);

        imgAdpter.setOnImageClickListener(new ImageGridAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View itemView, int position) {
                showEditImageDialog(VideoMakerActivity.this, selectedImageUris.get(position), position);
            }
        });

        editRecycler.setAdapter(imgAdpter);
        imageGrid = (DynamicGridView) findViewById(R.id.gridview);
        DynamicImageAdapter imageadapter = new DynamicImageAdapter(this, selectedImageUris, 3);
        imageGrid.setAdapter(imageadapter);
        System.out.println("DD-" + selectedImageUris);

        System.out.println("DD-" + selectedImageUris.size());
        imageGrid.setOnDragListener(new DynamicGridView.OnDragEventListener() {

            @Override
            public void onDragStarted(int position) {
                Log.e("position", "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d("drag position", String.format(
                        "drag item position changed from %d to %d", oldPosition,
                        newPosition));
                if (imageGrid.isEditMode()) {
                    imageGrid.stopEditMode();
                }
                // Each position change swaps just the two entries, so a drag across several cells
                // arrives as several swaps; edit mode is stopped at the first change.
                Collections.swap(selectedImageUris, oldPosition, newPosition);
            }

        });

        imageGrid
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        // A long press enters edit mode, which starts the drag.
                        imageGrid.startEditMode(position);
                        return true;
                    }
                });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, long id) {
                showEditImageDialog(VideoMakerActivity.this, selectedImageUris.get(position), position);
            }
        });
    }

    /**
     * The player is released and replaced on each call. The seek bar's maximum is set in
     * milliseconds, so its progress is in milliseconds as well.
     */
    public void prepareAudio(Uri uri, boolean loadSeek) {
        try {
            mediaPlayer.release();
            // MediaPlayer.create returns a prepared player, or null when the Uri cannot be played.
            mediaPlayer = MediaPlayer.create(this, uri);
            audioSeekBar = (SeekBar) findViewById(R.id.seekAudio);
            audioSeekBar2 = (SeekBar) findViewById(R.id.seekAudio2);
            audioPathTitle = (TextView) findViewById(R.id.audiopathtitle);
            durationText = (TextView) findViewById(R.id.txtDuration);
            audioSeekBar.setMax(mediaPlayer.getDuration());
            audioDuration = mediaPlayer.getDuration();
            audioPosition = mediaPlayer.getCurrentPosition();
            addAudioButton.setText("Remove");
            // loadSeek true plays at once and leaves the button labeled Add Audio; loadRingtone
            // passes false, so a returned track loads paused with the button reading Remove.
            if (loadSeek) {
                mediaPlayer.start();
                updateSeekProgress();
                addAudioButton.setText("Add Audio");
                audioPathTitle.setText("");
            }
            // Touches on the bar go through handleSeekTouch, which seeks only while the player is
            // playing.
            audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return handleSeekTouch(v);
                }
            });


            // Shows just the file name, reading the Uri string as a path.
            audioPathTitle.setText((new File(uri.toString())).getName());
            musicBarLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            Toast.makeText(getApplicationContext(), "Music load failed...Try Agian !!", Toast.LENGTH_SHORT).show();
            musicPath = null;

            audioPathTitle.setText("");

            mediaPlayer.stop();
        }
    }

    /**
     * Both branches make the music bar visible, so the result does not depend on musicPath.
     */
    public void showMusicBar() {


        if (musicPath != null) {
            musicBarLayout.setVisibility(View.VISIBLE);
        } else {
            musicBarLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Creates a new interstitial on each call and shows it as soon as it loads; loadingAd pins the
     * instance this listener shows, even if a later call replaces the field.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        final InterstitialAd loadingAd = interstitialAd;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadingAd.show();
            }
        });
    }

    /**
     * Self-rescheduling refresh: while the player plays, it posts a runnable that after one second
     * calls this method again and then updates the time label, giving one refresh per second. Once
     * playback has stopped it pauses the player and posts nothing, which ends the loop. Exceptions
     * from a released player are discarded.
     */
    public void updateSeekProgress() {
        try {
            audioSeekBar.setProgress(mediaPlayer.getCurrentPosition());
        } catch (Exception e) {

        }

        try {
            if (mediaPlayer.isPlaying()) {
                timerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateSeekProgress();
                        try {
                            audioPosition = mediaPlayer.getCurrentPosition();
                            // Splits the position into whole minutes and leftover seconds.
                            // Example: 75300 ms gives 1 and 75 - 60 = 15, shown as 01:15; 5000 ms
                            // gives 0 and 5, shown as 00:05 with both zero pads.
                            String minutes = String.format("%d", TimeUnit.MILLISECONDS.toMinutes(audioPosition));
                            String seconds = String.format("%d", TimeUnit.MILLISECONDS.toSeconds(audioPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(audioPosition)));
                            if (Long.parseLong(seconds) < 10) {
                                seconds = "0" + Long.toString(Long.parseLong(seconds));
                                durationText.setText("" + (String.format("0%s:0%s", Long.parseLong(minutes), Long.parseLong(seconds))));
                            } else {
                                durationText.setText("" + (String.format("0%s:%s", Long.parseLong(minutes), Long.parseLong(seconds))));
                            }
                        } catch (Exception e) {

                        }
                    }
                };
                handler.postDelayed(timerRunnable, 1000);
            } else {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }


    /**
     * The slideshow resumes from SlideshowState.currentIndex, which is static and outlives this
     * activity. Each call starts a new thread and ends the one before it.
     */
    public void startSlideshow() {
        Log.i("TIMER", "START");
        if (slideshowThread != null) {
            slideshowThread.interrupt();
        }
        currentImageIndex = SlideshowState.currentIndex;
        slideshowThread = new Thread() {
            @Override
            public void run() {

                while (isPlaying) {

                    // The photo is set on the UI thread, since views may only be changed there. At
                    // the last photo the play icon is reset and playToggleCount decremented: a
                    // count of 1 becomes 0, so the next tap makes it 1, odd, and plays again.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Log.v("Image Set", "Start");
                            previewImage.setImageURI(imageUris.get(currentImageIndex));
                            SlideshowState.currentIndex = currentImageIndex;
                            if ((currentImageIndex + 1) == SelectImage.selectedUris.size()) {
                                Log.e("in run imageset", "in run imageset");
                                playButton.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                                playToggleCount--;
                            }

                        }
                    });

                    try {
                        Log.w("In TRY METHOD", "TRY");
                        // secondsPerImage 3 gives a 3000 ms pause between photos.
                        Thread.sleep((secondsPerImage) * 1000);
                        currentImageIndex++;

                        // After the last photo the loop ends and the shared index returns to 0, so
                        // the next play starts from the first photo.
                        if (currentImageIndex == SelectImage.selectedUris.size()) {
                            isPlaying = false;
                            SlideshowState.currentIndex = 0;
                        }
                        Log.d("Image Change", "value" + currentImageIndex);


                    } catch (InterruptedException e) {
                        // A newer slideshow has started, so this one ends without moving the index.
                        Log.w("In CATCH METHOD", "CATCH");
                        return;
                    }
                }
            }
        };
        slideshowThread.start();
    }


    /**
     * Maps the five segment buttons to 1 to 5 seconds per photo; any other id leaves the value
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button1:
                secondsPerImage = 1;
                break;
            case R.id.button2:
                secondsPerImage = 2;
                break;
            case R.id.button3:
                secondsPerImage = 3;
                break;
            case R.id.button4:
                secondsPerImage = 4;
                break;
            case R.id.button5:
                secondsPerImage = 5;
                break;
        }
    }

    /**
     * While playing, seeks to the bar's progress in milliseconds and returns false so the SeekBar
     * still handles the touch; the seek uses the progress from before this touch is applied. While
     * paused it returns true, consuming the touch so the bar does not move.
     */
    private boolean handleSeekTouch(View view) {
        if (mediaPlayer.isPlaying()) {
            SeekBar sb = (SeekBar) view;
            mediaPlayer.seekTo(sb.getProgress());
            return false;
        }
        return true;
    }

    /**
     * Returns a new bitmap with the size and config of bmp1 and bmp2 drawn over it at the origin,
     * unscaled; transparent parts of bmp2 let bmp1 show through, and any part of bmp2 beyond
     * bmp1's size is cut off.
     */
    private Bitmap overlayBitmaps(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    /**
     * Handed to each new StickerView; when a sticker reports a touch, hideStickers runs over all
     * recorded stickers.
     */
    StickerBaseView.OnStickerTouchListener hideOverlaysCallback = new StickerBaseView.OnStickerTouchListener() {
        @Override
        public void onStickerTouched() {
            hideStickers();

        }
    };
}
