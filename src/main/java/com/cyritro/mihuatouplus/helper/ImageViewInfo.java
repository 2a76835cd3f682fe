/*
 * Holds a view's four screen edges, captured by getInfo and carried between components through a
 * Parcel. Width and height are derived from the edges. Only the top and bottom edges can be
 * changed afterwards.
 */
package com.cyritro.mihuatouplus.helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The on-screen rectangle of an image view, handed to ImageBrowseFragment (as a Parcelable) so it
 * can animate from the thumbnail to the full page and back.
 */
public class ImageViewInfo implements Parcelable {

    /**
     * Right and bottom lie one past the last pixel, so the width is right - left.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public ImageViewInfo(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (left, top, right, bottom); changing
     * one order without the other mixes up the edges.
     */
    protected ImageViewInfo(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
    }

    /**
     * The view's bounds in screen coordinates.
     */
    public static ImageViewInfo getInfo(View view) {
        int[] location = new int[2];
        // Example: a 200x150 view whose top-left corner is at (40, 300) on screen gives left 40,
        // top 300, right 240 and bottom 450.
        view.getLocationOnScreen(location);
        return new ImageViewInfo(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /**
     * Moving top without moving bottom changes getHeight.
     */
    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
    }

    /**
     * Parcelable requires this; it rebuilds an instance through the Parcel constructor.
     */
    public static final Creator<ImageViewInfo> CREATOR = new Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            return new ImageViewInfo(in);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
