/*
 * Holds a text, a background colour and a Paint set up once in the constructor. draw uses them to
 * fill the bounds and centre the text, and alpha and colour filters change only the Paint.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with one colour and writes a text centred on it.
 */
public class TextDrawable extends Drawable {
    private String text;
    private int backgroundColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawable(String text, int backgroundColor, int textColor, int textSize) {
        this.text = text;
        this.backgroundColor = backgroundColor;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The clip is saved and restored around the fill alone, so the colour stays inside the
        // bounds while the text is drawn unclipped.
        int saveCount = canvas.save();
        canvas.clipRect(bounds);
        canvas.drawColor(backgroundColor);
        canvas.restoreToCount(saveCount);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyphs vertically: with ascent -30, descent 8 and centre 50, baseline = 50 -
        // (-22)/2 = 61.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha reaches the text only; drawColor ignores the Paint, so the background keeps its
        // colour.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
