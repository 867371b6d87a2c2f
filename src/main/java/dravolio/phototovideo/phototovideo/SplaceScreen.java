/*
 * Displays the activity_splace_screen layout only; it sets up no timer, navigation or other
 * behaviour.
 */
package dravolio.phototovideo.phototovideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplaceScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace_screen);


    }

}
