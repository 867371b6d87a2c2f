/*
 * Takes one photo with the system camera into a new MediaStore entry and returns its resolved file
 * path as "extra_photo_url", or deletes the entry if capture does not succeed. photoUrl holds the
 * entry's content URI and is saved across recreation. A fresh start launches the camera; a
 * recreated activity with a saved URI checks the file and either returns it or discards it.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import java.io.File;

import dravolio.phototovideo.phototovideo.imagegroupview.util.FileUtils;
import dravolio.phototovideo.phototovideo.imagegroupview.util.UriUtils;

public class UserCameraActivity extends AppCompatActivity {

    /**
     * Same key string as the result extra, used here for the saved state.
     */
    private final String photoUrlKey = "extra_photo_url";
    private final int captureRequestCode = 2002;
    /**
     * String form of the content URI inserted in capturePhoto; saved in onSaveInstanceState.
     */
    private String photoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance with a saved URI checks the file now instead of relaunching the
        // camera.
        if (savedInstanceState != null) {
            photoUrl = savedInstanceState.getString(photoUrlKey);

            if (!TextUtils.isEmpty(photoUrl)) {
                handleCapturedPhoto(photoUrl);
            }
        }

        if (savedInstanceState == null) {
            capturePhoto();
        }
    }

    private void capturePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        // Inserting empty values creates the MediaStore entry whose URI the camera writes into.
        Uri outputFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        photoUrl = outputFileUri.toString();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, captureRequestCode);
    }

    private void handleCapturedPhoto(String path) {
        String realPath = UriUtils.getPath(this, Uri.parse(path));

        try {
            // The photo is returned only if its path resolves and FileUtils.isFileValid accepts
            // the file; an exception is printed and the activity stays open.
            if (!TextUtils.isEmpty(realPath) && FileUtils.isFileValid(new File(realPath))) {
                returnPhoto(path);
            } else {
                discardPhoto(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void discardPhoto(String photoUrl) {
        String path = UriUtils.getPath(this, Uri.parse(photoUrl));

        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteFile(new File(path));
        }
        // The content entry is removed even when no file path resolved.
        getContentResolver().delete(Uri.parse(photoUrl), null, null);

        finish();
    }

    private void returnPhoto(String photoUrl) {
        Intent intent = new Intent();
        // The result carries the resolved file path, not the content URI.
        intent.putExtra("extra_photo_url", UriUtils.getPath(this, Uri.parse(photoUrl)));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful capture returns the photo without the file check that handleCapturedPhoto
        // makes.
        if (captureRequestCode == requestCode && resultCode == RESULT_OK) {
            // Photo captured
            returnPhoto(photoUrl);
        } else {
            // Cancelled or unmatched results delete the file behind the inserted entry, if its
            // path resolves, and the entry itself.
            discardPhoto(photoUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(photoUrlKey, photoUrl);
    }
}
