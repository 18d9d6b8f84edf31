/*
 * Loads avatar bitmaps: bundled human and computer photos cached in static fields, the player's
 * own picture decoded from the stored file player_image_file, and PNG bytes of that picture kept
 * under 15360 bytes. Each path decodes, rounds the corners with BitmapUtils and recycles the
 * intermediate bitmap when rounding returned a new one. init() must run first, as it resets the
 * caches and reads the decode size, corner radius and stroke width from integer resources.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.activities.view.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UserImageManager
{
  public static Bitmap humanPhoto;
  public static Bitmap computerPhoto;
  private static int photoSize;
  private static int roundRectRadius;
  private static int strokeWidth;

  public static void init(Context context)
  {
    computerPhoto = null;
    humanPhoto = null;
    // Until this runs, these sizes are 0.
    photoSize = context.getResources().getInteger(R.integer.network_user_icon_size);
    roundRectRadius = context.getResources().getInteger(R.integer.round_rect_radius);
    strokeWidth = context.getResources().getInteger(R.integer.stroke_width);
  }

  public static Bitmap getHumanPhoto(Context context)
  {
    // Decoded again if missing, or if the cached bitmap has been recycled.
    if ((humanPhoto == null) || (humanPhoto.isRecycled()))
    {
      Bitmap decoded = BitmapUtils.decodeSampledResource(context.getResources(), R.drawable.photo_human, photoSize, photoSize);
      // On decode failure nothing is cached and null is returned, so the next call retries.
      if (decoded == null)
        return null;
      humanPhoto = BitmapUtils.roundCorners(decoded, roundRectRadius, strokeWidth);
      if (Debug.debugEnabled)
        Log.d("JuneGame", "UserImageManager1.LocalPhoto:" + decoded);
      // Only the intermediate is recycled; if roundCorners returned its input, that bitmap is the
      // cached one and must stay alive.
      if (decoded != humanPhoto)
        decoded.recycle();
    }
    return humanPhoto;
  }

  public static Bitmap getComputerPhoto(Context context)
  {
    if ((computerPhoto == null) || (computerPhoto.isRecycled()))
    {
      // Unlike the human photo, this one is decoded at full resource size, without sampling to
      // photoSize.
      Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_computer);
      if (decoded == null)
        return null;
      computerPhoto = BitmapUtils.roundCorners(decoded, roundRectRadius, strokeWidth);
      if (Debug.debugEnabled)
        Log.d("JuneGame", "UserImageManager10.LocalPhoto:" + decoded);
      if (decoded != computerPhoto)
        decoded.recycle();
    }
    return computerPhoto;
  }

  public static Bitmap getScaledPhoto(Context context)
  {
    return loadLocalPhoto(context, photoSize, photoSize);
  }

  /**
   * Decodes the given bytes at photoSize and rounds them; returns null if decoding fails, and the
   * result is not cached.
   */
  public static Bitmap decodePhoto(Context context, byte[] data)
  {
    Bitmap decoded = BitmapUtils.decodeSampledByteArray(data, photoSize, photoSize);
    if (decoded == null)
      return null;
    Bitmap rounded = BitmapUtils.roundCorners(decoded, roundRectRadius, strokeWidth);
    if (Debug.debugEnabled)
      Log.d("JuneGame", "UserImageManager2.LocalPhoto:" + decoded);
    if (rounded != decoded)
      decoded.recycle();
    return rounded;
  }

  public static Bitmap loadLocalPhoto(Context context, int width, int height)
  {
    return loadLocalPhotoScaled(context, width, height, roundRectRadius, strokeWidth);
  }

  public static Bitmap loadLocalPhotoScaled(Context context, int width, int height, int radius, int stroke)
  {
    // Returns null when the stored player image cannot be decoded.
    Bitmap decoded = BitmapUtils.decodeSampledFromFiles(context, "player_image_file", width, height);
    if (decoded == null)
      return null;
    Bitmap rounded = BitmapUtils.roundCorners(decoded, radius, stroke);
    if (Debug.debugEnabled)
      Log.d("JuneGame", "UserImageManager3.LocalPhoto:" + decoded);
    if (rounded != decoded)
      decoded.recycle();
    return rounded;
  }

  public static byte[] compressPhoto(Context context)
  {
    int size = context.getResources().getInteger(R.integer.network_user_icon_size);
    byte[] bytes;
    // Halve the decode size until the PNG fits into 15360 bytes
    do
    {
      Bitmap bitmap = BitmapUtils.decodeSampledFromFiles(context, "player_image_file", size, size);
      if (bitmap == null)
        return null;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      if (Debug.debugEnabled)
        Log.d("JuneGame", "UserImageManager4.LocalPhoto:" + bitmap);
      // Recycled right after compressing, since only its bytes are kept.
      bitmap.recycle();
      bytes = out.toByteArray();
      try
      {
        out.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      size /= 2;
      // Gives up once the next size would fall below 10: starting from 128 the tries are 128, 64,
      // 32 and 16, and if 16 still exceeds the limit, null is returned.
      if ((size < 10) && (bytes.length > 15360))
        return null;
    }
    while ((bytes != null) && (bytes.length > 15360));
    return bytes;
  }
}
