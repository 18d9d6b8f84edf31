/*
 * Static bitmap helpers. They round a bitmap's corners and draw an outline, decode images from
 * resources, byte arrays or the app's private files directory, and save a bitmap there as PNG.
 * Each sampled decoder makes two passes: a bounds-only decode, then calculateInSampleSize, then
 * the real decode with that sample size. The file helpers resolve names against getFilesDir, which
 * is the directory openFileOutput writes to, so files written by saveToFiles can be read back by
 * name.
 */
package com.solrirel.game.doudizhu.activities.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static Bitmap roundCorners(Bitmap bitmap, int cornerRoundPx, int strokeWidth) {
        if (bitmap == null) {
            return null;
        }
        // A new ARGB_8888 bitmap of the same size lets the cut-off corners stay transparent.
        Bitmap roundCornerBitmap =
                Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundCornerBitmap);
        Paint paint = new Paint();
        // The same rect is used as source and destination, so the image is copied without scaling.
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPX = cornerRoundPx;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        int strokeColor = 0xff424242;
        // The filled rounded rect acts as a mask; with SRC_IN only its coverage matters, not its
        // grey colour.
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
        // SRC_IN keeps the source bitmap's pixels only where the mask was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        paint.setColor(0xff000000);
        // The outline follows the same rounded rect; a stroke is centred on the path, so about
        // half of it falls outside the bitmap and is clipped.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
        return roundCornerBitmap;
    }

    /**
     *  reqWidth required width
     *  reqHeight required height
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image that already fits both sizes keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            int iSampleHeight = Math.round((float) height / reqHeight);
            int iSampleWidth = Math.round((float) width / reqWidth);
            // The smaller ratio wins, so the result stays at least about the requested size on one
            // axis. Example: 4000x3000 with 1000x1000 requested gives round(3.0)=3 and
            // round(4.0)=4, so 3.
            inSampleSize = iSampleHeight < iSampleWidth ? iSampleHeight : iSampleWidth;
        }
        return inSampleSize;
    }

    /**
     * get Bitmap from resource which matches target size
     */
    public static Bitmap decodeSampledResource(Resources resources, int id, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be cleared before the second decode, or that decode returns no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }

    /**
     * get bitmap from byte array which matches target size
     * @param sourceByte byte array
     */
    public static Bitmap decodeSampledByteArray(byte[] sourceByte, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(sourceByte, 0, sourceByte.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(sourceByte, 0, sourceByte.length, options);
    }

    /**
     * get bitmap from file which matches target size
     */
    public static Bitmap decodeSampledFromFiles(Context context, String filename, int reqWidth, int reqHeight) {
        String filePath = context.getFilesDir().getAbsolutePath();
        File f = new File(filePath,filename);
        String originalPath = f.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originalPath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(originalPath, options);
    }

    /**
     * Get bitmap from file
     */
    public static Bitmap decodeFromFiles(Context context, String filename) {
        String filePath = context.getFilesDir().getAbsolutePath();
        File f = new File(filePath,filename);
        String originalPath = f.getAbsolutePath();
        // Null options means a full-size decode with defaults.
        return BitmapFactory.decodeFile(originalPath, null);
    }

    /**
    * save bitmap to file
    */
    public static void saveToFiles(Context context, String filename, Bitmap bitmap) {
        FileOutputStream os = null;
        try {
            // MODE_PRIVATE replaces any existing file with the same name.
            os = context.openFileOutput(filename, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returning here skips the finally block, so on an open failure the bitmap is not
            // recycled.
            return;
        }
        try {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
        } catch (Exception e) {

        } finally {
            // The caller's bitmap is recycled whenever the file was opened, even if compression
            // failed, so it must not be used after this call.
            bitmap.recycle();
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
