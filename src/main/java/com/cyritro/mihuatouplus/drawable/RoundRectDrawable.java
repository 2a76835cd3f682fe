/*
 * Draws a rounded rectangle, filled or stroked by a single Paint, coloured by a plain colour, a
 * supplied Shader, or a vertical two-colour gradient. setBounds must run before draw, because it
 * stores the rectangle that draw reads and builds the gradient from its height. Corner radii are
 * resolved on every draw: a positive roundPercent wins over mRadius, which in turn wins over the
 * four per-corner values.
 */
package com.cyritro.mihuatouplus.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * 圆角drawable
 */

public class RoundRectDrawable extends Drawable {

    private Paint  mPaint;
    //四个角半径
    private int    mRadius;
    /**
     * Per-corner radii in px; they only take effect while mRadius and roundPercent both stay 0,
     * because getRadiusArray overwrites them otherwise.
     */
    private int leftTopRadius,rightTopRadius,rightBottomRadius,leftBottomRadius;
    //整个控件的宽度
    private int mWidth;
    //百分比半径
    private int roundPercent = 0;
    //边框宽度
    private int borderWidth = 0;

    //渐变色
    private Integer startColor;
    private Integer endColor;


    private RectF mRectF;

    public RoundRectDrawable(int startColor,int endColor) {
        init();
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public RoundRectDrawable(Paint.Style style, int color) {
        init();
        // Border of one percent-width unit, used both as the stroke width and as the inset that
        // draw applies on every side.
        borderWidth = AutoUtils.getPercentWidthSize(1);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setStyle(style);
        mPaint.setColor(color);
    }

    public RoundRectDrawable(Shader shader) {
        init();
        mPaint.setShader(shader);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // mWidth is still 0 here, so mRadius starts at 0 and the corners stay square until a
        // radius is set.
        mRadius = mWidth/2;
    }

    public void setRadius(int round) {
        mRadius = round;
    }

    public void setRadius(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius){
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.rightBottomRadius = rightBottomRadius;
        this.leftBottomRadius = leftBottomRadius;
    }

    public void setRoundPercent(int percent) {
        this.roundPercent = percent;
    }

    public void setBorderWidth(int px) {
        borderWidth = px;
        mPaint.setStrokeWidth(px);
    }

    /**
     * 设置绘制区域和渐变色
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        mRectF = new RectF(left,top,right,bottom);

        if (startColor!= null && endColor != null) {
            // The gradient runs vertically from startColor at y 0 to endColor at the rect height,
            // and CLAMP extends the end colours beyond that range.
            LinearGradient linearGradient = new LinearGradient(0,0,0, mRectF.height(),startColor,endColor, Shader.TileMode.CLAMP);
            mPaint.setShader(linearGradient);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Inset by borderWidth on each side so a stroke stays inside the bounds; for example,
        // bounds 0,0,100,40 with a border of 2 give 2,2,98,38.
        RectF rectF = new RectF(mRectF.left + borderWidth,mRectF.top + borderWidth,mRectF.right - borderWidth,mRectF.bottom - borderWidth);
        Path path = new Path();
        float[] rad = getRadiusArray();
        path.addRoundRect(rectF, rad, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
    }

    /**
     * 获取圆角半径数组
     */
    private float[] getRadiusArray() {
        if (roundPercent >0) {
            // A percent of the shorter side of the bounds before the inset, truncated to int:
            // 100x40 at 50 percent gives 40*50/100 = 20.
            mRadius = (int) (Math.min(mRectF.width(),mRectF.height()) * roundPercent/100);
        }

        if (mRadius >0) {
            this.leftTopRadius = mRadius;
            this.rightTopRadius = mRadius;
            this.rightBottomRadius = mRadius;
            this.leftBottomRadius = mRadius;
        }

        // Eight values as x/y pairs for top-left, top-right, bottom-right and bottom-left, the
        // order Path.addRoundRect expects.
        return new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return -3; //TRANSLUCENT
    }
}
