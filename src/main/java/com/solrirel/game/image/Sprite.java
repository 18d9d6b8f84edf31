/*
 * Draws an ImageInfo frame onto the Graphics target given to setTarget, which must be called
 * before any draw method. drawAt copies the whole frame to a position, drawRegion maps the frame
 * onto a rectangle given by two corners, and drawTransformed draws the bitmap through a matrix.
 */
package com.solrirel.game.image;

import android.graphics.Matrix;
import android.graphics.Paint;

import com.solrirel.game.uiframework.Graphics;

public class Sprite {
    private ImageInfo frame;
    private Graphics target;

    public Sprite(ImageInfo frame) {
        this.frame = frame;
    }

    public ImageInfo getFrame() {
        return frame;
    }

    public void setTarget(Graphics canvas) {
        this.target = canvas;
    }


    public void drawAt(int x, int y) {
        drawRegion(frame.left, frame.top,
        		x, y, x + frame.getWidth(), y + frame.getHeight());
    }

    public void drawAt(int x, int y, Paint paint) {
        drawRegion(frame.left, frame.top,
        		x, y, x + frame.getWidth(), y + frame.getHeight(), paint);
    }

    public void drawRegion(int ix, int iy, int tlx, int tly, int brx, int bry) {
        // Destination size comes from the corners, e.g. (10,20) to (74,52) gives 64 by 32; the
        // source is always the whole frame.
        target.drawBitmap(frame.bitmap, tlx, tly, brx - tlx, bry - tly, ix, iy,
        		(frame.right - frame.left), (frame.bottom- frame.top));
    }

    public void drawRegion(int ix, int iy, int tlx, int tly, int brx, int bry, Paint paint) {
        target.drawBitmap(frame.bitmap, tlx, tly, brx - tlx, bry - tly, ix, iy, 
        		(frame.right - frame.left), (frame.bottom- frame.top), paint);
    }

    public void drawTransformed(Matrix matrix) {
        target.drawBitmap(frame.bitmap, matrix);
    }
}
