/*
 * Initializes Fresco once, when the application process starts, with a pipeline config built from
 * the application context that has downsampling of decoded images enabled.
 */
package dravolio.phototovideo.phototovideo;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImageGroupApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this, ImagePipelineConfig
                .newBuilder(getApplicationContext())
                .setDownsampleEnabled(true)
                .build());

    }
}
