/*
 * Draws a diagonal ribbon badge: a filled band runs from the top-left corner to the bottom-right
 * corner, and the text is laid along that diagonal, centred within the band. onMeasure fixes the
 * slope angle and the size of the corner triangle that the band leaves empty (rtWidth, rtHeight).
 * onDraw then reuses those stored values, so drawing is only correct after a measure pass. Setters
 * that change the text or its geometry request a new layout; setters that only change colours just
 * invalidate.
 */
package com.cyritro.mihuatouplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class DiscountBadgeView extends View {

    private String content = "     ";
    private int fontSize = 0;
    /**
     * Slope of the band's diagonal in radians. It starts at a 2:3 height-to-width ratio and is
     * replaced whenever both dimensions are measured exactly.
     */
    private double angle = Math.atan(2.0 / 3);
    private int lineHeight = 0;
    private int bgColor = 0;
    private int textColor = Color.BLACK;
    private Path bgPath = new Path();
    private Path textPath = new Path();
    private Paint paint;
    private Rect textRect = new Rect();
    /**
     * Legs of the empty top-right right triangle, whose hypotenuse is the band's upper edge. Both
     * are recomputed on every measure pass.
     */
    private int rtWidth = 0;
    private int rtHeight = 0;

    public DiscountBadgeView(Context context) {
        super(context);
        init();
    }

    public DiscountBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscountBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DiscountBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void init() {
        initPaint();
        // fontSize is still 0 here, so text has zero size until setFontSize is called.
        paint.setTextSize(fontSize);
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        paint.setTextSize(fontSize);
        requestLayout();
    }

    public void setText(String text) {
        this.content = text;
        requestLayout();
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        requestLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * Does not call super, so the View's own background is left alone. The colour only fills the
     * band, and the default of 0 is fully transparent.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.bgColor = backgroundColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width, height;

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The bounds are refreshed on every measure because the wrap-content size and drawText's
        // centring both depend on them.
        paint.getTextBounds(content, 0, content.length(), textRect);

        //宽高精确
        if (MeasureSpec.EXACTLY == widthSpecMode && MeasureSpec.EXACTLY == heightSpecMode) {
            width = widthSpecSize;
            height = heightSpecSize;
            // The angle is stored, so a later pass that has only one exact dimension keeps this
            // slope instead of the 2:3 default.
            angle = Math.atan(1.0 * height / width);
        }
        //仅宽精确,自适应高
        else if (MeasureSpec.EXACTLY == widthSpecMode) {
            width = widthSpecSize;
            height = (int) (width * Math.tan(angle));
        }
        //仅高精确,自适应宽
        else if (MeasureSpec.EXACTLY == heightSpecMode) {
            height = heightSpecSize;
            width = (int) (height / Math.tan(angle));
        }
        //完全自适应,计算角度中,控件的宽高 = 文字的宽高 -> 再算上直角三角形高和角度
        else {
            // Example with the default angle (cos≈0.832, sin≈0.555), text width 100 and lineHeight
            // 20: width = 83 + 36 = 119, height = (int)(119·0.667) = 79.
            width = (int) (textRect.width() * Math.cos(angle)) + (int) (lineHeight / Math.sin(angle));
            height = (int) (width * Math.tan(angle));
        }

        // lineHeight/sin(angle) is the band's horizontal width, so its perpendicular thickness
        // equals lineHeight. Continuing the example: rtWidth = 119 − 36 = 83 and rtHeight = 55.
        rtWidth = width - (int) (lineHeight / Math.sin(angle));
        rtHeight = (int) (rtWidth * Math.tan(angle));

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        //背景填充
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        drawBackground(canvas, width, height);

        //文本
        if (content != null && !"".equals(content)) {
            paint.setColor(textColor);
            drawText(canvas, content, width, height);
        }
    }

    private void drawBackground(Canvas canvas, int width, int height) {
        bgPath.reset();
        bgPath.moveTo(0, 0);
        // The outline runs along the top to the start of the upper edge, down that edge to the
        // right side, down to the bottom-right corner, then back along the diagonal to the origin.
        bgPath.lineTo(width - rtWidth, 0);
        bgPath.lineTo(width, rtHeight);
        bgPath.lineTo(width, height);
        bgPath.close();
        canvas.drawPath(bgPath, paint);
    }

    private void drawText(Canvas canvas, String text, int width, int height) {

        textPath.reset();
        textPath.moveTo(0, 0);
        textPath.lineTo(width, height);

        // Half of the spare thickness, passed as a negative vertical offset. This lifts the
        // baseline off the diagonal into the band and centres the text across it.
        double deltaY = (lineHeight - textRect.height()) / 2.0;
        double rtlong = rtWidth / Math.cos(angle);
        double deltaX = (rtlong - textRect.width()) / 2.0; //由于角度都一样,故只要算-其一个边即可
        // lineHeight/tan(angle) is where the upper edge's start point projects onto the diagonal.
        // Adding deltaX centres the text along the edge's length, rtlong.
        canvas.drawTextOnPath(text, textPath, (float) (deltaX + lineHeight / Math.tan(angle)), -(float) deltaY, paint);
    }
}
