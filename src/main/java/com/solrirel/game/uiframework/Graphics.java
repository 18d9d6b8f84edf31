package com.solrirel.game.uiframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

//绘制到帧缓冲区的画布
public interface Graphics {
    void drawBitmap(Bitmap bitmap, Matrix matrix);

    // 把位图的(srcX, srcY, srcWidth, srcHeight)区域画到(x, y, width, height)
    void drawBitmap(Bitmap bitmap, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight);

    void drawBitmap(Bitmap bitmap, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, Paint paint);

    void drawText(int x, int y, String text, Paint paint);

    Canvas getCanvas();
}
