/*
 * Keeps a list of file paths and shows them in a GridView through an inline adapter, with one
 * extra cell at the end for adding. Tapping that cell offers camera or gallery, and tapping a
 * photo opens ImageSwitcherActivity with each photo's thumbnail bounds. Both are started for a
 * result on the host activity, which must pass requestCode and data to handleActivityResult, where
 * the path list grows or shrinks and the grid redraws. NEXT wraps the current paths as ImageItem
 * objects and starts SelectImage. The view must live in an Activity context, since start casts it.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.ImageSwitcherActivity;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.SelectImage;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.UserCameraActivity;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem2;
import dravolio.phototovideo.phototovideo.imagegroupview.util.FileUtils;
import dravolio.phototovideo.phototovideo.imagegroupview.util.UriUtils;

/**
 * The user's photos as square thumbnails, an "add" cell (camera or gallery) and a NEXT control
 * that opens SelectImage. A tap on a photo opens the viewer; the host activity hands every result
 * back to handleActivityResult.
 */
public class ImageGridView extends LinearLayout {
    /**
     * Request codes that tell handleActivityResult which screen a result came from.
     */
    private static final int REQUEST_CAMERA = 301, REQUEST_GALLERY = 302, REQUEST_VIEWER = 303;
    /**
     * The grid's source of truth; cells are rebuilt from it on each notifyDataSetChanged.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final GridView grid;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // One more than the photos: the last cell, at position paths.size(), is the add cell,
            // so an empty list still shows it.
            return paths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < paths.size() ? paths.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reused cells were created by this same branch, so every cell carries the square
            // onMeasure.
            ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    // The width spec is reused as the height spec, so each cell is as tall as it
                    // is wide.
                    super.onMeasure(widthSpec, widthSpec);
                }
            };
            final boolean photo = position < paths.size();
            // Photos fill and crop the square, while the add icon stays centred at its own size.
            cell.setScaleType(photo ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);
            if (photo) {
                cell.setImageBitmap(FileUtils.decode(paths.get(position), 256));
            } else {
                cell.setImageResource(R.drawable.ic_add);
            }
            // Set again on every bind, because a reused cell may now hold another position or
            // switch between photo and add cell.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photo) {
                        openViewer(position);
                    } else {
                        chooseSource();
                    }
                }
            });
            return cell;
        }
    };

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.image_grid_view, this);
        grid = (GridView) findViewById(R.id.gridPhotos);
        grid.setAdapter(adapter);
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the paths in grid order; the list goes into the intent as a Serializable
                // extra.
                ArrayList<ImageItem> photos = new ArrayList<>();
                for (String path : paths) {
                    photos.add(new ImageItem(path));
                }
                getContext().startActivity(new Intent(getContext(), SelectImage.class).putExtra("extra_photos_url", photos));
            }
        });
    }

    /** Adds the camera's photo or the gallery's, or drops the photos the viewer deleted. */
    public void handleActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            // The path is read from the extra_photo_url extra; a null path is dropped by add.
            add(data.getStringExtra("extra_photo_url"));
        } else if (requestCode == REQUEST_GALLERY) {
            // A multiple pick comes back as ClipData; a single pick may have none and carries its
            // URI in getData instead.
            ClipData clip = data.getClipData();
            if (clip == null) {
                add(UriUtils.getPath(getContext(), data.getData()));
            }
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                // Each URI is turned into a file path; URIs that give null are skipped by add.
                add(UriUtils.getPath(getContext(), clip.getItemAt(i).getUri()));
            }
        } else if (requestCode == REQUEST_VIEWER) {
            ArrayList<Integer> deleted = data.getIntegerArrayListExtra("image_position");
            // Removing from the highest index down keeps the lower indices valid: for deleted 1
            // and 3, index 3 goes first, then 1.
            Collections.sort(deleted, Collections.reverseOrder());
            for (int index : deleted) {
                // index is an int, so this removes by position, not by value.
                paths.remove(index);
            }
        }
        // Runs for every request code, including ones not matched above.
        adapter.notifyDataSetChanged();
    }

    private void add(String path) {
        if (path != null) {
            paths.add(path);
        }
    }

    private void chooseSource() {
        // Item 0 is the camera; any other choice is the gallery.
        new AlertDialog.Builder(getContext()).setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    start(new Intent(getContext(), UserCameraActivity.class), REQUEST_CAMERA);
                } else {
                    // Asks for images and allows several picks, which handleActivityResult reads
                    // back from ClipData.
                    start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_GALLERY);
                }
            }
        }).show();
    }

    /** Opens the viewer on the tapped photo with every photo's thumbnail bounds on screen. */
    private void openViewer(int position) {
        ArrayList<ImageItem2> items = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            ImageItem2 item = new ImageItem2(paths.get(i));
            // GridView has children only for visible cells, and getChildAt gives null for an index
            // out of range, so off-screen photos keep zero bounds.
            View cell = grid.getChildAt(i - grid.getFirstVisiblePosition());
            if (cell != null) {
                int[] xy = new int[2];
                cell.getLocationOnScreen(xy);
                item.setBounds(xy[0], xy[1], cell.getWidth(), cell.getHeight());
            }
            items.add(item);
        }
        // Besides the items, the viewer gets the tapped position, this view's id and a flag
        // allowing deletion; its result returns under REQUEST_VIEWER.
        start(new Intent(getContext(), ImageSwitcherActivity.class).putParcelableArrayListExtra("image_url", items)
                .putExtra("image_position", position).putExtra("extra_image_group_id", getId())
                .putExtra("extra_image_delete", true), REQUEST_VIEWER);
    }

    /**
     * The context must be an Activity for this cast; results go to that activity's
     * onActivityResult.
     */
    private void start(Intent intent, int requestCode) {
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }
}
