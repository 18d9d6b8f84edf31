/*
 * Pairs a bitmap with the edges of a frame inside it; width is right minus left and height is
 * bottom minus top.
 */
package com.solrirel.game.image;

import android.graphics.Bitmap;

public class ImageInfo {
    public Bitmap bitmap;
	public int bottom = -1;
    public int right = -1;
    public int top = -1;
    public int left = -1;

    /**
     * Returns the frame's width.
     */
    public int getWidth() {
        return right - left;
    }

    /**
     * Returns the frame's height.
     */
    public int getHeight() {
        return bottom - top;
    }

}
