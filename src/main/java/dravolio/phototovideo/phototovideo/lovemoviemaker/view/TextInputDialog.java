package dravolio.phototovideo.phototovideo.lovemoviemaker.view;

import android.app.Dialog;
import android.content.Context;

import dravolio.phototovideo.phototovideo.imagegroupview.activity.VideoMakerActivity.TextEditListener;

// SKELETON
public class TextInputDialog extends Dialog {
    public TextInputDialog(Context context, String text, TextEditListener listener) { super(context); }
    public TextInputDialog(Context context, TextEditListener listener, int color, String text, String font) { super(context); }
}
