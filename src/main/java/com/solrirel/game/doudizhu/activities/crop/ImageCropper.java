package com.solrirel.game.doudizhu.activities.crop;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.solrirel.game.doudizhu.activities.game.StartActivity;
import com.solrirel.game.doudizhu.activities.view.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 选择并裁剪玩家头像。
 * 先用系统图片选择器选图(请求1)，再交给系统裁剪程序裁成 width x height(请求2)；
 * 系统没有裁剪程序时，选图直接作为请求2返回，由本类取中间部分裁剪。
 * 结果经 StartActivity.onActivityResult -> PersonInfoScreen.onCropResult -> handleResult 返回。
 */
public class ImageCropper {
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;
    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private StartActivity activity;
    private ImageView target;
    private int width;
    private int height;
    private int roundRadius;
    private int strokeWidth;
    private Bitmap current;

    public void startCrop(StartActivity activity, ImageView target, int width, int height,
                          int roundRadius, int strokeWidth, Bitmap current) {
        this.activity = activity;
        this.target = target;
        this.width = width;
        this.height = height;
        this.roundRadius = roundRadius;
        this.strokeWidth = strokeWidth;
        this.current = current;

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        activity.startActivityForResult(pick, hasSystemCrop() ? REQUEST_PICK : REQUEST_CROP);
    }

    //请求1：选好图片，转入裁剪；请求2：裁剪完成，返回圆角头像
    public Bitmap handleResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return null;
        }
        if (requestCode == REQUEST_PICK) {
            activity.startActivityForResult(cropIntent(data.getData()), REQUEST_CROP);
            return null;
        }
        if (requestCode != REQUEST_CROP) {
            return null;
        }
        Bitmap cropped = data.getParcelableExtra("data");
        if (cropped == null) {
            cropped = cropCenter(data.getData());
        }
        if (cropped == null) {
            return null;
        }
        Bitmap photo = BitmapUtils.roundCorners(cropped, roundRadius, strokeWidth);
        //保存未加圆角的图片，保存后cropped已被回收
        BitmapUtils.saveToFiles(activity, "player_image_file", cropped);
        target.setImageBitmap(photo);
        if (current != null && !current.isRecycled()) {
            current.recycle();
        }
        current = photo;
        return photo;
    }

    private boolean hasSystemCrop() {
        Intent crop = new Intent(ACTION_CROP);
        crop.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return !activity.getPackageManager().queryIntentActivities(crop, 0).isEmpty();
    }

    private Intent cropIntent(Uri uri) {
        Intent crop = new Intent(ACTION_CROP);
        crop.setDataAndType(uri, "image/*");
        crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        crop.putExtra("crop", "true");
        crop.putExtra("aspectX", width);
        crop.putExtra("aspectY", height);
        crop.putExtra("outputX", width);
        crop.putExtra("outputY", height);
        crop.putExtra("scale", true);
        crop.putExtra("return-data", true);
        return crop;
    }

    //按目标宽高比取图片中间部分，缩放到 width x height
    private Bitmap cropCenter(Uri uri) {
        if (uri == null) {
            return null;
        }
        Bitmap source;
        try {
            ContentResolver resolver = activity.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            source = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (source == null) {
            return null;
        }
        int cropWidth = source.getWidth();
        int cropHeight = cropWidth * height / width;
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = cropHeight * width / height;
        }
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        source.recycle();
        return cropped;
    }
}
