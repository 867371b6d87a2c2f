/*
 * Drives the per-photo edit dialog opened from the editor's image strip. It adds a sticker, a text
 * label with font and colour, snap text, a frame, and an effect with opacity, then presses Done
 * and Cancel. The dialog is kept in edit so that click, pick and drag act on it, and each helper
 * idles the main looper so posted work has run before the next assertion. Done is expected to
 * replace the photo's entry in VideoMakerActivity.selectedImageUris with the composed picture, and
 * Cancel to leave the list as it was.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.activity;


import android.app.*;
import android.content.DialogInterface;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.util.ArrayList;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.lovemoviemaker.sticker.StickerView;

import static android.view.MotionEvent.*;
import static dravolio.phototovideo.phototovideo.TestDevice.*;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.Editor.*;
import static dravolio.phototovideo.phototovideo.imagegroupview.activity.VideoMakerActivity.selectedImageUris;
import static org.junit.Assert.*;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoTest {
    /**
     * Holds the dialog under test, and is reassigned when the second photo's dialog opens.
     */
    private Dialog edit;

    @Test
    public void editsOnePhotoAndDoneReplacesIt() throws Exception {
        VideoMakerActivity editor = Editor.open(Color.RED, Color.GREEN);
        Object photo = selectedImageUris.get(0);
        // Strip position 0 opens the dialog for the first photo, whose entry was saved just
        // before.
        tapStrip(editor, R.id.recyclerviewImageEdit, 0);
        edit = ShadowDialog.getLatestDialog();
        ViewGroup stickers = (ViewGroup) edit.findViewById(R.id.fl_Sticker);

        // A sticker from the grid: its controls show while it is touched and moved.
        pick(R.id.btnSticker, R.id.grid_sticker, 3);
        // The sticker is added as the first child of the sticker layer, and the text label becomes
        // the second.
        StickerView sticker = (StickerView) stickers.getChildAt(0);
        // Hiding the controls first means the check after the drag proves that touching showed
        // them.
        sticker.setControlItemsHidden(true);
        // The distance moved equals the finger's 30 px, so the sticker follows one for one.
        assertEquals(30, drag(sticker, 30), 0.5f);
        assertEquals(View.VISIBLE, sticker.getChildAt(2).getVisibility());
        // A tap on the saved layout, outside the sticker, hides its controls again.
        click(R.id.frameSavedLayout);
        assertEquals(View.GONE, sticker.getChildAt(2).getVisibility());

        // Text with its font, and its colour from the picker, whose OK reopens the dialog.
        click(R.id.btnText);
        // The text input dialog is separate from edit, so it is read as the latest dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etText)).setText("Hello");
        ((Spinner) input.findViewById(R.id.spFont)).setSelection(2);
        input.findViewById(R.id.btnColor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's custom view holds the hex field as its second child.
        ViewGroup custom = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) custom.getChildAt(1)).setText("#FF0000FF");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the input dialog reopen before its OK is looked up as the latest dialog.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        ViewGroup label = (ViewGroup) stickers.getChildAt(1);
        TextView text = (TextView) label.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        // The entered hex reads as ARGB, so FF0000FF is opaque blue.
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        // Font position 2 is expected to give the serif typeface.
        assertEquals(Typeface.SERIF, text.getTypeface());
        // The label is dragged by the whole view group, and it moves as far as the finger.
        assertEquals(20, drag(label, 20), 0.5f);
        // A tap (a touch that does not move) shows the label's close button.
        label.getChildAt(1).setVisibility(View.GONE);
        // A down and an up at the same point make a tap with no movement.
        touch(label, ACTION_DOWN, 5, 5);
        touch(label, ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, label.getChildAt(1).getVisibility());
        label.getChildAt(1).performClick();
        // The close button hides the label instead of removing it, so it stays the second child.
        assertEquals(View.GONE, label.getVisibility());

        click(R.id.btnSnapText);
        // Only a downward move is required here, not an exact distance.
        assertTrue(drag(((ViewGroup) edit.findViewById(R.id.snaptext_layout)).getChildAt(0), 40) > 0);

        pick(R.id.btnFrame, R.id.gridFrame, 0);
        // Frame grid position 0 shows drawable frame1.
        assertEquals(R.drawable.frame1, resourceOf(edit.findViewById(R.id.imgSetFrame)));

        // An effect and its opacity; then the first entry removes it.
        click(R.id.btnEffect);
        ViewGroup effects = (ViewGroup) edit.findViewById(R.id.grid_Theme);
        SeekBar opacity = (SeekBar) edit.findViewById(R.id.sb_Theme_Opacity);
        ImageView effect = (ImageView) edit.findViewById(R.id.iv_Theme);
        // Effect grid position 2 shows drawable e2.
        effects.getChildAt(2).performClick();
        assertEquals(R.drawable.e2, resourceOf(effect));
        opacity.setProgress(80);
        // 200 is 80 × 2.5, while a 255/100 scaling would give 204 and fail this check.
        assertEquals(200, effect.getImageAlpha());
        click(R.id.btnEffect);
        click(R.id.btnEffect);
        effects.getChildAt(0).performClick();
        // The first grid entry clears the effect image entirely.
        assertNull(effect.getDrawable());

        // Done puts the composed picture, without the sticker's controls, in the photo's place.
        click(R.id.btnDone);
        // Child 1 of the sticker, one of its controls, is hidden in the saved picture.
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
        // The photo's slot now holds a new value, namely the path of the composed file.
        assertNotEquals(photo, selectedImageUris.get(0));
        // The new entry's string form must be a decodable file path.
        Bitmap picture = BitmapFactory.decodeFile(selectedImageUris.get(0).toString());
        int w = picture.getWidth(), h = picture.getHeight();
        // The picture is as wide as the saved layout, so it is captured at that view's size.
        assertEquals(edit.findViewById(R.id.frameSavedLayout).getWidth(), w);
        // Near the left edge (w/50) is the frame's colour, and a fifth of the way in is the red
        // photo.
        assertTrue(near(0xFFCC7D1E, picture.getPixel(w / 50, h / 4)) && near(Color.RED, picture.getPixel(w / 5, h / 4)));

        // The list is copied so that the comparison after Cancel is against the state before the
        // dialog.
        ArrayList<Object> before = new ArrayList<Object>(selectedImageUris);
        tapStrip(editor, R.id.recyclerviewImageEdit, 1);
        edit = ShadowDialog.getLatestDialog();
        click(R.id.btnCancle);
        assertFalse(edit.isShowing());
        assertEquals(before, selectedImageUris);
    }

    /**
     * Taps a view in the current dialog, then idles so its effects have run.
     */
    private void click(int id) {
        edit.findViewById(id).performClick();
        idle();
    }

    /** Opens a tool's grid and taps one of its pictures. */
    private void pick(int tool, int grid, int position) {
        // The tool's grid opens in a dialog of its own, so the grid is found in the latest dialog.
        click(tool);
        GridView view = (GridView) ShadowDialog.getLatestDialog().findViewById(grid);
        // Idling lets the grid lay out its children before getChildAt is used.
        idle();
        // The position is also passed as the item id.
        view.performItemClick(view.getChildAt(position), position, position);
    }

    /** Presses the view, moves the finger down by dy and lifts it; gives how far the view went. */
    private static float drag(View view, int dy) {
        // Idling lets any pending layout settle before the start Y is read.
        idle();
        float y = view.getY();
        touch(view, ACTION_DOWN, 5, 5);
        touch(view, ACTION_MOVE, 5, 5 + dy);
        touch(view, ACTION_UP, 5, 5 + dy);
        // Posted position updates are run before the end Y is read.
        idle();
        return view.getY() - y;
    }
}
