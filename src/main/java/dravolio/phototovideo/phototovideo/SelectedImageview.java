/*
 * Shows the selected-photos layout and prints the size of the photo path list passed under
 * extra_photos_url. The launching intent must carry that list, since size() is called on it.
 */
package dravolio.phototovideo.phototovideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SelectedImageview extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_imageview);

		Intent intent = getIntent();
		List<String> mSelectedphotos = (List<String>) intent.getSerializableExtra("extra_photos_url");
		System.out.println("SelectedImageview ............."+mSelectedphotos.size());
	}

}
