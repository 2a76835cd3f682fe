/*
 * Rounds the view's corners by clipping the canvas before the image is drawn. setBorderRadius
 * stores the radius and invalidates, and onDraw rebuilds a rounded rectangle over the current
 * width and height on every pass, so a size change is picked up on the next draw.
 */
package com.cyritro.component.cornerimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose corners are cut round with the radius given by setBorderRadius.
 */
public class CustomShapeImageView extends ImageView {
    private int borderRadius = 0;
    /**
     * The path and rectangle are reused across draws rather than allocated inside onDraw.
     */
    private Path clipPath = new Path();
    private RectF rect = new RectF();

    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or below skips clipping, so the view draws as a plain ImageView.
        if (borderRadius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
            // The clip is set before super.onDraw because it only affects drawing that comes after
            // it.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
