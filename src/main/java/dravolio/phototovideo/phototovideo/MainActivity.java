/*
 * Runs the start screen. On creation it loads two native ad views and wires the album tile to open
 * VideoShowActivity. It checks storage and camera permissions on Android M and later, binds the
 * image grid, installs the ffmpeg binary and resets the working folders under PathConfig.
 * Permission requests use request code 1. onRequestPermissionsResult binds the grid once all three
 * permissions are granted; otherwise it shows a rationale dialog or a settings hint and loads an
 * interstitial ad.
 */
package dravolio.phototovideo.phototovideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dravolio.phototovideo.phototovideo.imagegroupview.ImageClickListener;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.VideoShowActivity;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem2;
import dravolio.phototovideo.phototovideo.imagegroupview.view.ImageGridView;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.AssetCopier;
import dravolio.phototovideo.phototovideo.lovemoviemaker.util.PathConfig;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ImageClickListener
{
    /**
     * Looked up by initGrid, which onCreate always calls; onActivityResult forwards successful
     * results to it.
     */
    private ImageGridView gridView;
    /**
     * Alias of this activity, assigned in onCreate; the permission helpers, dialogs, toasts and
     * the asset copy use it as their Context, so it must be set before any of them runs.
     */
    private Activity activity;
    private String logTag = "PERMISSION";
    private LinearLayout albumLayout;
    private InterstitialAd interstitialAd;
    /**
     * Names of assets to install; installFfmpeg copies only the first entry.
     */
    String assetNames[] = {"ffmpeg"};
    /**
     * Both buttons report to the same listener, which tells them apart by its which argument
     * (BUTTON_POSITIVE for OK).
     */
    private void showConfirmDialog(String msg, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(this.activity).setMessage(msg).setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create();
        dialog.show();
    }
    /**
     * Only looks up the view, so calling it more than once just rebinds the same grid.
     */
    private void initGrid()
    {
        gridView = (ImageGridView) findViewById(R.id.grid_test_group2);
    }

    /**
     * Returns true only when camera, read storage and write storage are all granted. Otherwise it
     * requests just the missing ones with code 1 and returns false, and the answer arrives later
     * in onRequestPermissionsResult; for example, with only CAMERA denied the request array is
     * {CAMERA}.
     */
    private boolean hasPermissions() {
        int readExternalPermission= ContextCompat.checkSelfPermission(this.activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalPermission = ContextCompat.checkSelfPermission(this.activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera=ContextCompat.checkSelfPermission(this.activity, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        // A result other than PERMISSION_GRANTED puts the permission on the list to request.
        if (camera!= PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (readExternalPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeExternalPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this.activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped; only RESULT_OK passes requestCode and data on
        // to the grid.
        if (resultCode == RESULT_OK) {
            gridView.handleActivityResult(requestCode, data);
        }
    }

    /**
     * Required by ImageClickListener; a click on a grid item triggers nothing in this activity.
     */
    @Override
    public void onItemClick(View v, ImageItem2 data) {

    }

    @Override
    public void onClick(View view) {
        // Only the album tile is handled; clicks on other view ids fall through the switch with no
        // effect.
        switch (view.getId()){
            case R.id.llAlbumShow:
                Intent albumShwoWc=new Intent(MainActivity.this,VideoShowActivity.class);
                startActivity(albumShwoWc);
                // Called right after startActivity so the slide animations apply to that
                // transition.
                overridePendingTransition(R.anim.right_in,R.anim.left_out);

                // A new interstitial is requested on every visit to the album and shows itself
                // once loaded.
                loadInterstitialAd();

                break;
        }
    }



    // Copies the bundled ffmpeg binary into app storage if missing, then makes it executable.
    public void installFfmpeg()
    {
        AssetCopier assetCopier;
                // The copy is skipped when the file already exists, but chmod below runs on every
                // call, so the binary is made executable either way.
                if (!new File("/data/data/com.phototovideo.phototovideo/ffmpeg").exists()) {
                    Log.e("in ifalready lb", "");
                    try {
                        InputStream assetStream = this.activity.getAssets().open(this.assetNames[0]);
                        assetCopier = new AssetCopier(assetStream, "/data/data/com.phototovideo.phototovideo/" + this.assetNames[0]);
                        assetCopier.copy();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so the next start copies the asset again.
                        new File("/data/data/com.phototovideo.phototovideo/ffmpeg").delete();
                    }

                }
                try {
                    // Mode 755 gives the owner read, write and execute and everyone else read and
                    // execute. waitFor blocks the calling thread until chmod exits, and any
                    // failure is only printed, so the caller is never told the binary may be
                    // unusable.
                    Process chmod = new ProcessBuilder(new String[]{"/system/bin/chmod", "755", "/data/data/com.phototovideo.phototovideo/ffmpeg"}).start();
                    try {
                        chmod.waitFor();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    chmod.destroy();
                } catch (IOException e) {
                    e.printStackTrace();
                }

	    }
    /**
     * Creates a fresh InterstitialAd on each call, using the ad unit id from the string resource
     * full, starts the load, and attaches a listener that shows the ad when it arrives.
     */
    public void loadInterstitialAd()
    {
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getResources().getString(R.string.full));
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);
        // The onAdLoaded() callback shows the ad that it was set on, even if a later call has
        // replaced the field.
        final InterstitialAd loadingAd = interstitialAd;
        interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            loadingAd.show();
        }
    });}
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each native ad view gets its own request; both ids must exist in activity_main, or the
        // loadAd calls below fail on a null view.
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();
        NativeExpressAdView adView2 = (NativeExpressAdView) findViewById(R.id.adView1);
        AdRequest request2 = new AdRequest.Builder()
                .build();
        adView.loadAd(request);
        adView2.loadAd(request2);
        // Must be assigned before hasPermissions and installFfmpeg, which use it as their Context.
        activity = this;

        albumLayout=(LinearLayout)findViewById(R.id.llAlbumShow);
        albumLayout.setOnClickListener(this);


        // Runtime permissions only exist from Android M, so older versions bind the grid directly;
        // on M and later a denial shows a toast while the request goes out.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            if (hasPermissions())
            {
                initGrid();

            } else
            {
                Toast.makeText(activity,"you dont allow to permission of access galllery ",Toast.LENGTH_SHORT).show();
            }
        }else {
            initGrid();
        }

        initGrid();
        // Runs on every start; the asset copy itself is skipped once the binary exists.
        installFfmpeg();



        // The work folder is emptied first, then the app folder, its work subfolder and its output
        // subfolder are created, parent before children.
        File workDir = new File(PathConfig.rootPath + "/" + PathConfig.appFolder + "/" + PathConfig.workFolder);
		PathConfig.clearDirectory(workDir);
        PathConfig.createDirectory(PathConfig.appFolder);
        PathConfig.createDirectory(PathConfig.appFolder  + "/" + PathConfig.workFolder);
        PathConfig.createDirectory(PathConfig.appFolder  + "/" + PathConfig.outputFolder);
    }
     @Override
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         Log.d(this.logTag, "Permission callback called-------");
         // Only request code 1, the one hasPermissions sends, is handled; any other code is
         // ignored.
         switch (requestCode) {
             case 1:
                 // Each tracked permission starts as PERMISSION_GRANTED, so one absent from the
                 // callback arrays counts as granted below.
                 Map<String, Integer> map = new HashMap<>();
                 map.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                 map.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                 map.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                 // An empty result array, which Android delivers when the request is interrupted,
                 // leaves everything unchanged.
                 if (grantResults.length > 0) {
                     // Pairs each permission name with the result at the same index, overwriting
                     // the granted default.
                     for (int index = 0; index < permissions.length; index++) {
                         map.put(permissions[index], grantResults[index]);
                     }
                     // All three must be granted for the grid to bind; for example, READ granted,
                     // WRITE denied and CAMERA granted takes the else branch.
                     if (map.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && map.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && map.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                         Log.d(this.logTag, "sms & location services permission granted");
                         initGrid();

                     } else {
                         Log.d(this.logTag, "Some permissions are not granted ask again ");

                         // Shows the dialog when any of the three permissions still warrants a
                         // rationale; otherwise the user is pointed to settings.
                         if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA)) {
                             showConfirmDialog("Storage Permission required for this app", new DialogInterface.OnClickListener() {

                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     switch (which) {
                                         case DialogInterface.BUTTON_POSITIVE:
                                             // OK runs hasPermissions again, which requests only
                                             // the still-missing permissions and leads back to
                                             // this callback; Cancel does nothing.
                                             hasPermissions();
                                             break;
                                         default:
                                             break;
                                     }

                                 }
                             });

                         } else {
                             Toast.makeText(this.activity, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                         }
                         // Runs in the denial branch whether the dialog or the settings toast was
                         // shown.
                         loadInterstitialAd();
                     }
                 }
                 break;
         }

     }



}
