/*
 * Shows a list of images full screen in a swipeable pager, growing the current image out of its
 * thumbnail bounds on entry and shrinking it back on exit. onCreate reads the intent, binds the
 * views and fills the pager, then waits for the first layout pass before running the entry
 * animation. Deleting pages updates the shared items list, currentPosition and deletedIds
 * together, then rebuilds the pager from items. Every way out goes through finishWithResult, which
 * returns the deleted original indexes and the group id.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.imagegroupview.Refreshable;
import dravolio.phototovideo.phototovideo.imagegroupview.adapter.ImagePagerAdapter;
import dravolio.phototovideo.phototovideo.imagegroupview.holder.ViewPair;
import dravolio.phototovideo.phototovideo.imagegroupview.model.ImageItem2;
import dravolio.phototovideo.phototovideo.imagegroupview.model.IndexedImage;
import dravolio.phototovideo.phototovideo.imagegroupview.view.DragFrameLayout;
import dravolio.phototovideo.phototovideo.imagegroupview.view.ImageViewPager;
import dravolio.phototovideo.phototovideo.imagegroupview.widget.ScaleImageView;

public class ImageSwitcherActivity extends AppCompatActivity implements Refreshable {

    private ImageViewPager viewPager;
    private ImagePagerAdapter adapter;
    private FrameLayout rootDragFrame;
    private FrameLayout dragFrame;
    private ImageView deleteButton;
    /**
     * Each image paired with its position in the intent list; that index survives later deletions
     * and is the value recorded in deletedIds.
     */
    private ArrayList<IndexedImage> items;
    /**
     * Index into items of the page on screen; set by onPageSelected and adjusted by deleteCurrent.
     */
    private int currentPosition;
    private int imageGroupId;
    private boolean isDeleteEnabled;
    // placeholder drawable shown while an image is not available
    private int placeholderResId;

    /**
     * Original indexes of deleted images, returned under "image_position"; created in onCreate
     * before anything can delete.
     */
    private ArrayList<Integer> deletedIds;
    /**
     * Handed to the page's DragFrameLayout each time animateTransition runs.
     */
    private boolean dragDismiss;

    @Override
    public void onBackPressed() {
        // Back sets the result and plays the exit animation; the activity only finishes when that
        // animation ends.
        finishWithResult(true);
    }

    /**
     * Wraps each image together with its original index
     */
    private void loadItems(ArrayList<ImageItem2> paramsArrayList) {
        // Indexes follow intent order, so three images get indexes 0, 1 and 2.
        items = new ArrayList<>();
        for (int i = 0; i < paramsArrayList.size(); i++) {
            items.add(new IndexedImage(paramsArrayList.get(i), i));
        }
    }

    /**
     * Animates the current image from its thumbnail bounds to full screen and back
     */
    private void animateTransition(final boolean entering) {
        // fetch the views
        ViewPair pair = adapter.getPageViews(currentPosition);
        // The pair for the current page holds the drag frame first and the scalable image second.
        final ScaleImageView image = (ScaleImageView) pair.getSecond();
        final DragFrameLayout dragView = (DragFrameLayout) pair.getFirst();
        dragView.setDragDismiss(dragDismiss);

        // Full-screen image size, used as the divisor for the thumbnail scale: a 200 px wide
        // thumbnail over a 1000 px wide image gives scale 0.2.
        final float imageWidth = image.getImageWidth();
        final float imageHeight = image.getImageHeight();

        // colors we use for the transition
        final int colorFrom = ContextCompat.getColor(this, R.color.scale_bg_black);
        final int colorTo = ContextCompat.getColor(this, R.color.scale_bg_white);

        ImageItem2 item = items.get(currentPosition).image;
        // Offset from the full-screen centre to the thumbnail centre; a thumbnail centred at x 150
        // over an image centred at 540 gives -390.
        final float transX = item.getCenterX() - image.getCenterX();
        final float transY = item.getCenterY() - image.getCenterY();

        float scaleXF[];
        float scaleYF[];
        float transXF[];
        float transYF[];
        int colorF[];

        if (entering) {
            // Entering snaps the image to its thumbnail pose first, so the animators read those
            // values as their start and the first frame matches the thumbnail.
            image.setScaleX(item.width / imageWidth);
            image.setScaleY(item.height / imageHeight);
            image.setTranslationX(transX);
            image.setTranslationY(transY);

            scaleXF = new float[] { image.getScaleX(), 1f };
            scaleYF = new float[] { image.getScaleY(), 1f };
            transXF = new float[] { transX, 0f };
            transYF = new float[] { transY, 0f };
            // Entering fades the background from scale_bg_white to scale_bg_black.
            colorF = new int[] { colorTo, colorFrom };
        } else {
            // Exiting starts from the image's current scale and translation, which may have
            // changed through dragging, and ends at the thumbnail pose.
            scaleXF = new float[] { image.getScaleX(), item.width / imageWidth };
            scaleYF = new float[] { image.getScaleY(), item.height / imageHeight };
            transXF = new float[] { image.getTranslationX(), transX };
            transYF = new float[] { image.getTranslationY(), transY };

            // The background must be a ColorDrawable here, so that the exit fade starts from the
            // colour now shown.
            colorF = new int[] { ((ColorDrawable) dragView.getBackground()).getColor(), colorTo };
        }

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(image, View.SCALE_X, scaleXF);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(image, View.SCALE_Y, scaleYF);
        ObjectAnimator posXAnim = ObjectAnimator.ofFloat(image, View.TRANSLATION_X, transXF);
        ObjectAnimator posYAnim = ObjectAnimator.ofFloat(image, View.TRANSLATION_Y, transYF);
        // "backgroundColor" is animated through the view's setBackgroundColor; ArgbEvaluator
        // blends each colour channel instead of the raw int value.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(dragView, "backgroundColor", colorF);
        colorAnim.setEvaluator(new ArgbEvaluator());
        // The colour fade runs for 125 ms on its own; it is not in animSet, so the 250 ms below
        // applies only to the four transform animators.
        colorAnim.setDuration(125L);

        AnimatorSet animSet = new AnimatorSet();

        if (entering) {
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            animSet.setInterpolator(new AccelerateInterpolator());
        }

        animSet.setDuration(250L);
        animSet.play(scaleXAnim).with(scaleYAnim).with(posXAnim).with(posYAnim);

        // Only the exit animation finishes the activity, once the transform set ends, with the
        // window animation suppressed.
        if (!entering) {
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ImageSwitcherActivity.this.finish();
                    overridePendingTransition(0, 0);
                }
            });
        }

        colorAnim.start();
        animSet.start();
    }

    /**
     * The result is always RESULT_OK; animate chooses between finishing after the exit animation
     * and finishing at once.
     */
    private void finishWithResult(boolean animate) {
        Intent intent = new Intent();
        // An ArrayList<Integer> is Serializable, so it goes in through the Serializable putExtra
        // overload.
        intent.putExtra("image_position", deletedIds);
        intent.putExtra("extra_image_group_id", imageGroupId);

        setResult(Activity.RESULT_OK, intent);

        if (animate) {
            animateTransition(false);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Must run before bindViews, which reads isDeleteEnabled and placeholderResId. Defaults: group
     * 0, position 0, delete off, placeholder ic_image_default, drag dismiss on.
     */
    private void readIntent() {
        Intent intent = getIntent();
        loadItems(intent.<ImageItem2> getParcelableArrayListExtra("image_url"));
        imageGroupId = intent.getIntExtra("extra_image_group_id", 0);
        currentPosition = intent.getIntExtra("image_position", 0);
        isDeleteEnabled = intent.getBooleanExtra("extra_image_delete", false);
        placeholderResId = intent.getIntExtra("extra_image_place_drawable_id", R.drawable.ic_image_default);
        dragDismiss = intent.getBooleanExtra("extra_drag_dismiss", true);
    }

    private void bindViews() {
        viewPager = (ImageViewPager) findViewById(R.id.view_pager);
        deleteButton = (ImageView) findViewById(R.id.btn_delete);
        dragFrame = (FrameLayout) findViewById(R.id.drag_frame);

        deleteButton.setVisibility(isDeleteEnabled ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });

        setupPager();
    }

    private void setupPager() {
        // The activity registers as the adapter's Refreshable, so the adapter can close the viewer
        // through refresh().
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), placeholderResId);
        adapter.setRefreshable(this);

        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.view_pager_page_margin));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The drag frame is scale_bg_black while a swipe is in progress and transparent
                // once the pager is idle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    dragFrame.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    dragFrame.setBackgroundResource(R.color.scale_bg_black);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateCounter();
            }
        });
    }

    /**
     * The images go into the adapter before setCurrentItem, so the target page exists; the counter
     * updates last.
     */
    private void refreshPager() {
        adapter.setImages(collectItems());
        setCurrentPage();
        updateCounter();
    }

    /**
     * Strips the index wrappers and keeps the order of items, so pager positions match positions
     * in items.
     */
    private ArrayList<ImageItem2> collectItems() {
        ArrayList<ImageItem2> items = new ArrayList<>();
        for (IndexedImage item : this.items) {
            items.add(item.image);
        }

        return items;
    }

    private void setCurrentPage() {
        viewPager.setCurrentItem(currentPosition);
    }

    private void deleteCurrent() {
        // The original index is recorded and the bounds shifted before removal, because
        // shiftItemsLeft reads the item at currentPosition.
        deletedIds.add(items.get(currentPosition).index);
        shiftItemsLeft();
        items.remove(currentPosition);

        // With no images left there is nothing to animate back, so the activity finishes without
        // the exit animation.
        if (items.size() == 0) {
            finishWithResult(false);
        } else {
            // Deleting the last page moves back one page: with three items and position 2, the
            // size becomes 2 and the position 1. Deleting position 0 keeps 0, which now shows the
            // former item 1.
            if (currentPosition == items.size()) {
                currentPosition--;
                refreshPager();
            } else {
                refreshPager();
            }
        }
    }

    /**
     * Gives every item after the current one the x/y/width/height of the item before it,
     * because they all move one place left once the current item is removed
     */
    private void shiftItemsLeft() {
        // The last item has nothing to its right to shift.
        if (currentPosition == items.size() - 1) {
            return;
        }

        // walk from the end so every item still reads the original bounds of its left neighbour
        for (int i = items.size() - 2; i >= currentPosition; i--) {
            ImageItem2 image = items.get(i).image;
            ImageItem2 rightImage = items.get(i + 1).image;

            // For A,B,C,D with B current: D takes C's bounds, then C takes B's, so after B is
            // removed C sits at index 1 with B's old thumbnail bounds.
            rightImage.setBounds(image.x, image.y, image.width, image.height);
        }
    }

    @Override
    public void refresh() {
        // Refresh from the adapter closes the viewer just as Back does.
        finishWithResult(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // start without animation
        overridePendingTransition(0, 0);

        // The fullscreen flag is set before the content view is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_switcher);

        rootDragFrame = (FrameLayout) findViewById(R.id.drag_frame);

        deletedIds = new ArrayList<>();

        readIntent();
        bindViews();
        refreshPager();

        // Wait for the layout pass to occur before doing the intro animation
        rootDragFrame.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed at once so the intro plays only once; it waits
                        // because animateTransition needs laid-out page views and image sizes.
                        rootDragFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        animateTransition(true);
                    }
                });
    }

    protected void updateCounter() {
        TextView textView = (TextView) findViewById(R.id.text_bottom);
        // The counter is 1-based: position 0 of 4 images shows "1/4".
        textView.setText((currentPosition + 1) + "/" + items.size());
    }
}
