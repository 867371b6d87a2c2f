package dravolio.phototovideo.phototovideo;

import android.app.Application;

import com.facebook.drawee.a.a.c_2;
import com.facebook.imagepipeline.e.h;

public class ImageGroupApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Runs in Application.onCreate, so once per process before any activity starts.
        c_2.a(this, h
                .a(getApplicationContext())
                .a(true)
                .b());

    }
}
