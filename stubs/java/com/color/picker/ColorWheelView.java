package com.color.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for an outside colour-picker library: a wheel of density hues by density saturation
 * rings; its centre shows the selected colour, a touch on a ring selects the colour under it.
 */
public class ColorWheelView extends View {
    public enum WheelType { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int density;
    private final OnColorChosenListener listener;
    private int color;

    public ColorWheelView(Context context, int density, int color, OnColorChosenListener listener) {
        super(context);
        this.density = density;
        this.color = color;
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private int colorAt(int hue, int ring) {
        return Color.HSVToColor(new float[]{hue * 360f / density, ring / (float) density, 1f});
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f, step = c / (density + 1), sweep = 360f / density;
        for (int ring = density; ring > 0; ring--) {
            float r = step * (ring + 1);
            RectF oval = new RectF(c - r, c - r, c + r, c + r);
            for (int hue = 0; hue < density; hue++) {
                paint.setColor(colorAt(hue, ring));
                canvas.drawArc(oval, hue * sweep, sweep, true, paint);
            }
        }
        paint.setColor(color);
        canvas.drawCircle(c, c, step, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float c = getWidth() / 2f, x = event.getX() - c, y = event.getY() - c;
        int ring = (int) Math.ceil(Math.hypot(x, y) / (c / (density + 1))) - 1;
        if (ring < 1 || ring > density)
            return true;
        double angle = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        setColor(colorAt((int) (angle * density / 360) % density, ring));
        listener.onColorChosen(color);
        return true;
    }
}
