package dravolio.phototovideo.phototovideo.lovemoviemaker.RingtoneCutter;

import android.support.v7.app.AppCompatActivity;

// SKELETON
public class RingEditActivity extends AppCompatActivity {
}
