package com.solrirel.game.uiframework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solrirel.game.uiframework.Graphics;

//在帧缓冲区位图上绘制
public class AndroidGraphics implements Graphics {
    private Canvas canvas;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    public AndroidGraphics(Bitmap frameBuffer) {
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Matrix matrix) {
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight) {
        drawBitmap(bitmap, x, y, width, height, srcX, srcY, srcWidth, srcHeight, null);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, Paint paint) {
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + width, y + height);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    @Override
    public void drawText(int x, int y, String text, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public Canvas getCanvas() {
        return canvas;
    }
}
