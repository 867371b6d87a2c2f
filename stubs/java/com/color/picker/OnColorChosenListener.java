package com.color.picker;

// SKELETON
public interface OnColorChosenListener {
    void onColorChosen(int color);
}
