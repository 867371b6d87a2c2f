/*
 * Shows the photos passed in the intent in a three-column grid whose items can be dragged to
 * reorder them, and copies their paths into the static selectedUris list. Tapping the toolbar's
 * "NEXT(n)" text opens VideoMakerActivity. OriginalClick and SquareClick each build a new adapter
 * over the same photos list, attach a new ItemTouchHelper and swap the grid's adapter; SquareClick
 * also loads an interstitial ad. Adapters start drags through onStartDrag, which uses whichever
 * helper was created last.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.imagegroupview.adapter.OriginalImageAdapter;
import dravolio.phototovideo.phototovideo.imagegroupview.adapter.SelectedImageStore;
import dravolio.phototovideo.phototovideo.imagegroupview.callback.DragItemTouchCallback;
import dravolio.phototovideo.phototovideo.imagegroupview.callback.OnStartDragListener;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;
import dravolio.phototovideo.phototovideo.imagegroupview.view.ItemSpaceDecoration;

public class SelectImage extends AppCompatActivity implements View.OnClickListener, OnStartDragListener {
    /**
     * Photo list from the intent; the same list object is handed to every adapter built here.
     */
    List<ImageItem> photos;
    private ItemTouchHelper itemTouchHelper;
    private Activity activity;
    private TextView imageCountText;
    private RecyclerView recyclerView;
    /**
     * Adapter created in onCreate; the click handlers do not change this field.
     */
    SelectedImageStore selectedStore;
    private TextView originalButton ,squareButton;
    private ImageView doneButton;
    private TextView titleView;
    /**
     * Static, so other classes can read it without an instance; refilled only in onCreate, from
     * photo paths in intent order.
     */
    public static ArrayList<Uri>selectedUris;
    private InterstitialAd interstitialAd;


    /**
     * Public with a single View parameter, the form a layout's android:onClick attribute calls.
     */
    public void OriginalClick(View view) {
            Toast.makeText(activity, "Original", Toast.LENGTH_SHORT).show();
        // Each click builds a new adapter over the shared photos list.
        final OriginalImageAdapter gallery = new OriginalImageAdapter(SelectImage.this, photos, this);
        gallery.setOnItemClickListener(new OriginalImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                gallery.handleItemClick(position);
            }
        });
        // Like SquareClick, a new ItemTouchHelper whose drags reorder the adapter now shown.
        itemTouchHelper = new ItemTouchHelper(new DragItemTouchCallback(gallery));
        itemTouchHelper.attachToRecyclerView(recyclerView);
      recyclerView.setAdapter(gallery);
    }

    public void SquareClick(View view) {

        // Same steps as OriginalClick but with a SelectedImageStore adapter, plus an ad load.
        final SelectedImageStore selected=new SelectedImageStore(SelectImage.this,photos, this);
     selected.setOnItemClickListener(new SelectedImageStore.OnItemClickListener(){
            @Override
         public void onItemClick(View v, int position) {
             selected.handleItemClick(position);
            }
     });

        loadInterstitialAd();

        DragItemTouchCallback callback = new DragItemTouchCallback(selected);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(selected);

        Toast.makeText(activity, "SquareClick", Toast.LENGTH_SHORT).show();

    }

    /**
     * Each call creates a new InterstitialAd with the unit id from R.string.full and shows it as
     * soon as it loads.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
        // The listener keeps this instance, so a later call that replaces the field does not
        // change which ad gets shown.
        final InterstitialAd loadingAd = interstitialAd;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadingAd.show();
            }
        });


    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Adapters get this activity as their OnStartDragListener; the drag goes to the helper in
        // the field, which is the one attached most recently.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }

    @Override
    public void onClick(View v) {
        // Only tvImageCount has this activity as its listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.tvImageCount:
                startActivity(new Intent(this, VideoMakerActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        activity = SelectImage.this;
        Toolbar toolbar=(Toolbar)findViewById(R.id.main_toolbar);
            setSupportActionBar(toolbar);
            setTitle("");

            titleView=(TextView)toolbar.findViewById(R.id.txtTitle);
            titleView.setText("Selcted Photo");


            imageCountText = (TextView) toolbar.findViewById(R.id.tvImageCount);
            imageCountText.setVisibility(View.VISIBLE);

            doneButton= (ImageView) toolbar.findViewById(R.id.imgDone);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        // Unchecked cast from the Serializable extra; the rest of onCreate relies on the list
        // being present.
        photos = (List<ImageItem>) getIntent().getSerializableExtra("extra_photos_url");

        System.out.println("SelectImage ............."+photos.size());
        // The label shows the photo count, for example "NEXT(5)".
        imageCountText.setText("NEXT(" + photos.size() + ")");
        imageCountText.setOnClickListener(this);

        // Replaced on each creation, so it holds only this intent's photos.
        selectedUris=new ArrayList<>();

        for(int i=0;i<photos.size();i++){
            System.out.println("SelectImageName............"+photos.get(i).path);
            selectedUris.add(Uri.parse(photos.get(i).path));


        }


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_selected_photos);
        // The side padding is a fifth of inline_padding: 20 px gives 4 px on each side.
        recyclerView.setLayoutManager( new GridLayoutManager(this,3));
        recyclerView.addItemDecoration(new ItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding)/5,0,getResources().getDimensionPixelSize(R.dimen.inline_padding)/5,0);
        selectedStore = new SelectedImageStore(SelectImage.this,photos, this);
        selectedStore.setOnItemClickListener(new SelectedImageStore.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                selectedStore.handleItemClick(position);
            }
        });
        recyclerView.setAdapter(selectedStore);
        // Drags reorder selectedStore until OriginalClick or SquareClick swaps in another adapter
        // and helper.
        DragItemTouchCallback callback = new DragItemTouchCallback(selectedStore);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        // Both views are looked up but get no listener here.
        originalButton=(TextView)findViewById(R.id.tvOriginal);
        squareButton=(TextView)findViewById(R.id.tvSquare);



        }
}
