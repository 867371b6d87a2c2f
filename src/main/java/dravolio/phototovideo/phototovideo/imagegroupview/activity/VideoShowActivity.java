/*
 * Lists the video files in the app's video folder and opens a tapped one in an external player.
 * onCreate sets up the toolbar and views, then starts LoadVideosTask, which reads the folder in
 * the background behind a progress dialog and on completion shows either the list or the
 * empty-state text. A native ad loads only when a connected network is present; otherwise its view
 * is hidden.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.imagegroupview.adapter.VideoGalleryAdapter;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

public class VideoShowActivity extends AppCompatActivity {
    /**
     * Shared by the task, which replaces it, and the click listener, which indexes into it.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    Activity activity;
    private ListView videoList;
    VideoGalleryAdapter adapter;
    ImageView noVideoImage;
    TextView noVideoText;
    private TextView titleView;

    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both available and connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        activity = VideoShowActivity.this;
        if (isNetworkAvailable()) {
            NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder()
                    .build();
            adView.loadAd(request);
        } else {
            NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

        Toolbar toolbar=(Toolbar)findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        titleView=(TextView)toolbar.findViewById(R.id.txtTitle);
        titleView.setText("Album Show");


        toolbar.setNavigationIcon(R.drawable.ic_arrow_white);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        Typeface font = Typeface.createFromAsset(getAssets(),"font/font17.ttf");
        titleView.setTypeface(font);
        noVideoImage = (ImageView) findViewById(R.id.novideoimg);
        noVideoText = (TextView) findViewById(R.id.novideotext);
        videoList = (ListView) findViewById(R.id.lstList);
        // Started last, because onPostExecute uses the views found just above.
        new LoadVideosTask().execute();
    }

    private class LoadVideosTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // The folder is rootPath/appFolder/videoFolder/ from PathConfig, and getFiles is
            // called with "video" as its second argument.
            videoPaths = PathConfig.getFiles(new File(PathConfig.rootPath + "/" + PathConfig.appFolder + "/" + PathConfig.videoFolder + "/"), "video");
            try {
                // A fixed 500 ms delay before onPostExecute, with the progress dialog still
                // showing; an interruption is printed and ends the delay early.
                Thread.sleep(500L);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cleared on the UI thread before the background step replaces the list.
            videoPaths.clear();
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // With no videos the list becomes INVISIBLE, keeping its space, and the empty text
            // shows; noVideoImage keeps its layout visibility.
            if (videoPaths.size() == 0) {
                noVideoText.setVisibility(View.VISIBLE);
                noVideoText.setVisibility(View.VISIBLE);
                videoList.setVisibility(View.INVISIBLE);
            } else {
                noVideoText.setVisibility(View.GONE);
                noVideoImage.setVisibility(View.GONE);
                adapter = new VideoGalleryAdapter(activity, videoPaths);
                videoList.setAdapter(adapter);
            }


            // Attached in both branches; positions index videoPaths, which is the same list the
            // adapter received.
            videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(new File(videoPaths.get(position))), "video/*");
                    startActivity(i);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Leaves with the same slide animations as the toolbar's back arrow.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
