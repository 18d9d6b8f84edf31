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

  public static void init(Context paramContext)
  {
    computerPhoto = null;
    humanPhoto = null;
    photoSize = paramContext.getResources().getInteger(R.integer.network_user_icon_size);
    roundRectRadius = paramContext.getResources().getInteger(R.integer.round_rect_radius);
    strokeWidth = paramContext.getResources().getInteger(R.integer.stroke_width);
  }

  public static Bitmap getHumanPhoto(Context paramContext)
  {
    if ((humanPhoto == null) || (humanPhoto.isRecycled()))
    {
      Bitmap localBitmap1 = BitmapUtils.decodeSampledResource(paramContext.getResources(), R.drawable.photo_human, photoSize, photoSize);
      if (localBitmap1 == null)
        return null;
      humanPhoto = BitmapUtils.roundCorners(localBitmap1, roundRectRadius, strokeWidth);
      if (Debug.debugEnabled)
        Log.d("JuneGame", "UserImageManager1.LocalPhoto:" + localBitmap1);
      if (localBitmap1 != humanPhoto)
        localBitmap1.recycle();
    }
    return humanPhoto;
  }

  public static Bitmap getComputerPhoto(Context paramContext)
  {
    if ((computerPhoto == null) || (computerPhoto.isRecycled()))
    {
      Bitmap localBitmap1 = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.photo_computer);
      if (localBitmap1 == null)
        return null;
      computerPhoto = BitmapUtils.roundCorners(localBitmap1, roundRectRadius, strokeWidth);
      if (Debug.debugEnabled)
        Log.d("JuneGame", "UserImageManager10.LocalPhoto:" + localBitmap1);
      if (localBitmap1 != computerPhoto)
        localBitmap1.recycle();
    }
    return computerPhoto;
  }

  public static Bitmap getScaledPhoto(Context paramContext)
  {
    return loadLocalPhoto(paramContext, photoSize, photoSize);
  }

  public static Bitmap decodePhoto(Context paramContext, byte[] paramArrayOfByte)
  {
    Bitmap localBitmap1 = BitmapUtils.decodeSampledByteArray(paramArrayOfByte, photoSize, photoSize);
    if (localBitmap1 == null)
      return null;
    Bitmap localBitmap2 = BitmapUtils.roundCorners(localBitmap1, roundRectRadius, strokeWidth);
    if (Debug.debugEnabled)
      Log.d("JuneGame", "UserImageManager2.LocalPhoto:" + localBitmap1);
    if (localBitmap2 != localBitmap1)
      localBitmap1.recycle();
    return localBitmap2;
  }

  public static Bitmap loadLocalPhoto(Context paramContext, int paramInt1, int paramInt2)
  {
    return loadLocalPhotoScaled(paramContext, paramInt1, paramInt2, roundRectRadius, strokeWidth);
  }

  public static Bitmap loadLocalPhotoScaled(Context paramContext, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    Bitmap localBitmap1 = BitmapUtils.decodeSampledFromFiles(paramContext, "player_image_file", paramInt1, paramInt2);
    if (localBitmap1 == null)
      return null;
    Bitmap localBitmap3 = BitmapUtils.roundCorners(localBitmap1, paramInt3, paramInt4);
    if (Debug.debugEnabled)
      Log.d("JuneGame", "UserImageManager3.LocalPhoto:" + localBitmap1);
    if (localBitmap3 != localBitmap1)
      localBitmap1.recycle();
    return localBitmap3;
  }

  public static byte[] compressPhoto(Context paramContext)
  {
    int i = paramContext.getResources().getInteger(R.integer.network_user_icon_size);
    byte[] arrayOfByte;
    // Halve the decode size until the PNG fits into 15360 bytes
    do
    {
      Bitmap localBitmap = BitmapUtils.decodeSampledFromFiles(paramContext, "player_image_file", i, i);
      if (localBitmap == null)
        return null;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
      if (Debug.debugEnabled)
        Log.d("JuneGame", "UserImageManager4.LocalPhoto:" + localBitmap);
      localBitmap.recycle();
      arrayOfByte = localByteArrayOutputStream.toByteArray();
      try
      {
        localByteArrayOutputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      i /= 2;
      if ((i < 10) && (arrayOfByte.length > 15360))
        return null;
    }
    while ((arrayOfByte != null) && (arrayOfByte.length > 15360));
    return arrayOfByte;
  }
}
