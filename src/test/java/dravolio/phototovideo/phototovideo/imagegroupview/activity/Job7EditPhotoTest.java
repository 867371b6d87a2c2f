package dravolio.phototovideo.phototovideo.imagegroupview.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.lovemoviemaker.sticker.StickerView;
import dravolio.phototovideo.phototovideo.lovemoviemaker.view.HorizontalListView;

import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.idle;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Job7EditPhotoTest {
    private Dialog edit;

    @Test
    public void editsOnePhotoAndDoneReplacesIt() throws Exception {
        VideoMakerActivity editor = Editor.open(Color.RED, Color.GREEN);
        String photo = VideoMakerActivity.selectedImageUris.get(0).toString();
        openEditDialog(editor, 0);
        ViewGroup stickers = (ViewGroup) edit.findViewById(R.id.fl_Sticker);

        // A sticker: chosen from the sticker grid, moved with its controls shown, then deselected.
        click(R.id.btnSticker);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_sticker);
        idle();
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        StickerView sticker = (StickerView) stickers.getChildAt(0);
        sticker.setControlItemsHidden(true);
        idle();
        float y = sticker.getY();
        drag(sticker, 30);
        assertEquals(y + 30, sticker.getY(), 0.5f);
        assertEquals(View.VISIBLE, sticker.getChildAt(2).getVisibility());
        click(R.id.frameSavedLayout);
        assertEquals(View.GONE, sticker.getChildAt(2).getVisibility());

        // Text: font and colour chosen, the colour through the picker, whose OK reopens the dialog.
        click(R.id.btnText);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etText)).setText("Hello");
        ((Spinner) input.findViewById(R.id.spFont)).setSelection(2);
        input.findViewById(R.id.btnColor).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        find(picker.getWindow().getDecorView(), EditText.class).setText("#FF0000FF");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        input = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) input.findViewById(R.id.etText)).getText().toString());
        assertEquals("Serif", ((Spinner) input.findViewById(R.id.spFont)).getSelectedItem());
        input.findViewById(R.id.btnOk).performClick();
        assertFalse(input.isShowing());
        RelativeLayout label = (RelativeLayout) stickers.getChildAt(1);
        TextView title = find(label, TextView.class);
        assertEquals("Hello", title.getText().toString());
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        assertEquals(Typeface.SERIF, title.getTypeface());
        idle();
        y = label.getY();
        drag(label, 20);
        assertEquals(y + 20, label.getY(), 0.5f);
        find(label, ImageView.class).performClick();
        assertEquals(View.GONE, label.getVisibility());

        // Snap text: an EditText that moves up and down with the finger.
        click(R.id.btnSnapText);
        EditText snap = (EditText) ((ViewGroup) edit.findViewById(R.id.snaptext_layout)).getChildAt(0);
        idle();
        drag(snap, 40);
        assertEquals(40, ((ViewGroup.MarginLayoutParams) snap.getLayoutParams()).topMargin);

        // A frame from the frame grid.
        click(R.id.btnFrame);
        grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridFrame);
        idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageView frame = (ImageView) edit.findViewById(R.id.imgSetFrame);
        assertEquals(R.drawable.frame1, shadowOf(frame.getDrawable()).getCreatedFromResId());

        // An effect with its opacity; the first entry removes it.
        click(R.id.btnEffect);
        HorizontalListView effects = (HorizontalListView) edit.findViewById(R.id.grid_Theme);
        SeekBar opacity = (SeekBar) edit.findViewById(R.id.sb_Theme_Opacity);
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.VISIBLE, opacity.getVisibility());
        idle();
        effects.getChildAt(2).performClick();
        ImageView effect = (ImageView) edit.findViewById(R.id.iv_Theme);
        assertEquals(R.drawable.e2, shadowOf(effect.getDrawable()).getCreatedFromResId());
        opacity.setProgress(80);
        assertEquals(200, effect.getImageAlpha());
        click(R.id.btnEffect);
        click(R.id.btnEffect);
        idle();
        effects.getChildAt(0).performClick();
        assertNull(effect.getDrawable());

        // Done: the composed picture, without the sticker's controls, replaces the photo.
        click(R.id.btnDone);
        assertFalse(edit.isShowing());
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
        String saved = VideoMakerActivity.selectedImageUris.get(0).toString();
        assertTrue(saved.endsWith(".jpg") && !saved.equals(photo));
        View layout = edit.findViewById(R.id.frameSavedLayout);
        Bitmap picture = BitmapFactory.decodeFile(saved);
        assertEquals(layout.getWidth(), picture.getWidth());
        assertEquals(layout.getHeight(), picture.getHeight());
        int top = picture.getHeight() / 4;
        assertTrue(near(0xFFCC7D1E, picture.getPixel(picture.getWidth() / 50, top)));
        assertTrue(near(Color.RED, picture.getPixel(picture.getWidth() / 5, top)));

        // Cancel leaves the list as it is.
        ArrayList<Object> before = new ArrayList<>(VideoMakerActivity.selectedImageUris);
        int files = new File(saved).getParentFile().list().length;
        openEditDialog(editor, 1);
        click(R.id.btnFrame);
        grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridFrame);
        idle();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        click(R.id.btnCancle);
        assertFalse(edit.isShowing());
        assertEquals(before, new ArrayList<Object>(VideoMakerActivity.selectedImageUris));
        assertEquals(files, new File(saved).getParentFile().list().length);
    }

    private void openEditDialog(VideoMakerActivity editor, int position) {
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.recyclerviewImageEdit);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        edit = ShadowDialog.getLatestDialog();
        idle();
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
        idle();
    }

    /** Presses the view, moves the finger down by dy, and lifts it. */
    private static void drag(View view, int dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int a = 0; a < 3; a++) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, actions[a], 5, 5 + (a > 0 ? dy : 0), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
