// Stand-in for the CustomAnalogClock view library, which no registry reached here serves: draws the
// face drawable it is given, with hour and minute hands at the current time.
package com.tomerrosenfeld.customanalogclockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class CustomAnalogClock extends View {

    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable face;
    private float scale = 1f;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private boolean autoUpdate;

    public CustomAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        handPaint.setColor(Color.BLACK);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setFace(int drawableResource) {
        face = getContext().getDrawable(drawableResource);
        requestLayout();
        invalidate();
    }

    public void setScale(float scale) {
        setScale(scale, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * The face is drawn at its size times scale, but never larger than width x height.
     */
    public void setScale(float scale, int width, int height) {
        this.scale = scale;
        maxWidth = width;
        maxHeight = height;
        requestLayout();
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = face == null ? 0 : (int) Math.min(face.getIntrinsicWidth() * scale, Math.min(maxWidth, maxHeight));
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (face == null) {
            return;
        }
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        face.setBounds(left, top, left + size, top + size);
        face.draw(canvas);
        Calendar now = Calendar.getInstance();
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        drawHand(canvas, (now.get(Calendar.HOUR) + minutes / 60f) * 30f, size * 0.25f, size / 25f);
        drawHand(canvas, minutes * 6f, size * 0.4f, size / 40f);
        if (autoUpdate) {
            postInvalidateDelayed(1000);
        }
    }

    private void drawHand(Canvas canvas, float degrees, float length, float width) {
        double angle = Math.toRadians(degrees);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        handPaint.setStrokeWidth(width);
        canvas.drawLine(centerX, centerY, centerX + (float) (length * Math.sin(angle)),
                centerY - (float) (length * Math.cos(angle)), handPaint);
    }
}
