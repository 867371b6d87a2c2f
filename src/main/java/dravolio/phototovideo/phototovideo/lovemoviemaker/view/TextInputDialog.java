/*
 * A dialog that asks for a text and a font, showing the text in the colour given. OK passes the
 * text, colour and chosen font name to the listener's addStyledText. The colour button closes the
 * dialog and hands the text and font to pickTextColor. The second constructor takes a colour, a
 * text and a font, so a dialog can be opened again with a chosen colour.
 */
package dravolio.phototovideo.phototovideo.lovemoviemaker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import dravolio.phototovideo.phototovideo.R;
import dravolio.phototovideo.phototovideo.imagegroupview.activity.VideoMakerActivity.TextEditListener;

/**
 * Asks for a text, its font and its colour (white at first). The colour button hands the text
 * and font to the colour picker; OK adds the styled text through the listener.
 */
public class TextInputDialog extends Dialog {
    /**
     * These names fill the spinner in this order; index 0, "Normal", is the default. The listener
     * receives the chosen name as shown here.
     */
    private static final List<String> FONTS = Arrays.asList("Normal", "Sans serif", "Serif", "Monospace",
            "Black Jar", "BLACKJAR", "BLK CHCRY", "Constanb", "hemi_head", "hotpizza", "RINGM",
            "SFSportsNightNS", "ShindlerFont", "Font Style1", "Font Style2", "Font Style3", "Font Style4",
            "Font Style5", "Font Style6", "Font Style7", "Font Style8", "Font Style9", "Font Style10",
            "Font Style11");

    public TextInputDialog(Context context, String text, TextEditListener listener) {
        // A new text starts white, with the first font.
        this(context, listener, Color.WHITE, text, FONTS.get(0));
    }

    public TextInputDialog(Context context, final TextEditListener listener, final int color, String text, String font) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_text_input);
        final EditText textField = (EditText) findViewById(R.id.etText);
        final Spinner fontChoice = (Spinner) findViewById(R.id.spFont);
        textField.setText(text);
        textField.setTextColor(color);
        fontChoice.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, FONTS));
        // An unknown font name makes indexOf return -1, which becomes 0, so the spinner falls back
        // to "Normal".
        fontChoice.setSelection(Math.max(0, FONTS.indexOf(font)));
        findViewById(R.id.btnColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the handoff, so whatever the listener opens is not
                // stacked on this dialog.
                dismiss();
                listener.pickTextColor(textField.getText().toString(), (String) fontChoice.getSelectedItem());
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is the one this dialog was built with. It cannot be changed here
                // except through the colour button.
                listener.addStyledText(textField.getText().toString(), color, (String) fontChoice.getSelectedItem(), "0");
                dismiss();
            }
        });
    }
}
