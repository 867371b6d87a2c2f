package com.color.picker;

/** Stand-in for an outside colour-picker library: told the colour a touch on the wheel picks. */
public interface OnColorChosenListener {
    void onColorChosen(int color);
}
