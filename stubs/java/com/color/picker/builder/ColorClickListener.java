package com.color.picker.builder;

import android.content.DialogInterface;

/** Stand-in for an outside colour-picker library: the positive button's listener. */
public interface ColorClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
