package com.color.picker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.color.picker.ColorWheelView;
import com.color.picker.OnColorChosenListener;

/**
 * Stand-in for an outside colour-picker library: an AlertDialog with a ColorWheelView and, when
 * asked, a hex field of the selected colour; OK hands the selected colour to its listener.
 */
public class ColorDialogBuilder {
    private final AlertDialog.Builder builder;
    private int color, density = 8, editTextColor;
    private boolean showEdit;
    private OnColorChosenListener chosenListener;
    private ColorWheelView wheel;

    private ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder initialColor(int color) {
        this.color = color;
        return this;
    }

    /** The stand-in draws one kind of wheel. */
    public ColorDialogBuilder wheelType(ColorWheelView.WheelType type) {
        return this;
    }

    public ColorDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorDialogBuilder setOnColorChosenListener(OnColorChosenListener listener) {
        chosenListener = listener;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, final ColorClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, wheel.getColor(), new Integer[]{wheel.getColor()});
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorDialogBuilder showColorEdit(boolean show) {
        showEdit = show;
        return this;
    }

    public ColorDialogBuilder setColorEditTextColor(int color) {
        editTextColor = color;
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText edit = new EditText(context);
        wheel = new ColorWheelView(context, density, color, new OnColorChosenListener() {
            @Override
            public void onColorChosen(int c) {
                if (chosenListener != null)
                    chosenListener.onColorChosen(c);
                edit.setText(String.format("#%08X", c));
            }
        });
        layout.addView(wheel);
        edit.setTextColor(editTextColor);
        edit.setText(String.format("#%08X", color));
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.toString().matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})"))
                    wheel.setColor(Color.parseColor(s.toString()));
            }
        });
        if (showEdit)
            layout.addView(edit);
        builder.setView(layout);
        return builder.create();
    }
}
