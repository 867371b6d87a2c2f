package com.color.picker.builder;

import android.content.DialogInterface;

// SKELETON
public interface ColorClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
