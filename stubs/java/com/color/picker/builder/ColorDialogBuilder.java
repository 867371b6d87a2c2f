package com.color.picker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.color.picker.ColorWheelView;
import com.color.picker.OnColorChosenListener;

// SKELETON
public class ColorDialogBuilder {
    private final Context context;
    private ColorDialogBuilder(Context context) { this.context = context; }
    public static ColorDialogBuilder with(Context context) { return new ColorDialogBuilder(context); }
    public ColorDialogBuilder setTitle(String title) { return this; }
    public ColorDialogBuilder initialColor(int color) { return this; }
    public ColorDialogBuilder wheelType(ColorWheelView.WheelType type) { return this; }
    public ColorDialogBuilder density(int density) { return this; }
    public ColorDialogBuilder setOnColorChosenListener(OnColorChosenListener listener) { return this; }
    public ColorDialogBuilder setPositiveButton(String text, ColorClickListener listener) { return this; }
    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) { return this; }
    public ColorDialogBuilder showColorEdit(boolean show) { return this; }
    public ColorDialogBuilder setColorEditTextColor(int color) { return this; }
    public AlertDialog build() { return new AlertDialog.Builder(context).create(); }
}
