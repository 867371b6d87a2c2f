package com.color.picker;

import android.content.Context;
import android.view.View;

// SKELETON
public class ColorWheelView extends View {
    public enum WheelType { FLOWER, CIRCLE }
    public ColorWheelView(Context context) { super(context); }
}
