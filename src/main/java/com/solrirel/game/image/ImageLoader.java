/*
 * Decodes game bitmaps from assets or packaged resources. Each decoded bitmap is kept in a static
 * map, so a later request for the same asset path or resource id returns that same instance
 * without decoding again. An asset whose path for the current screen size will not open is retried
 * under another size's path. Failed decodes are not cached, so they are attempted again on the
 * next call.
 */
package com.solrirel.game.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.solrirel.game.uiframework.ScreenInfo;
import com.solrirel.game.uiframework.ScreenSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    /**
     * Keyed by asset path; resources use the separate id map below, so a path and an id never
     * share an entry.
     */
    private static Map cacheByName = new HashMap();
    private static Map cacheById = new HashMap();
    
    public static Bitmap loadAsset(Context context, String path, int density) {
        Bitmap bmp = (Bitmap) cacheByName.get(path);
        if (bmp != null) {
            return bmp;
        }

        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            istr = openAssetStream(assetManager, path);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Assets are treated as authored for extra-high density, so they are scaled by the
            // target density over that; e.g. at 240 the bitmap comes out at three quarters of its
            // pixel size.
            opt.inDensity = DisplayMetrics.DENSITY_XHIGH;
            opt.inTargetDensity = density;
            bmp = BitmapFactory.decodeStream(istr, null, opt);
            
        } catch (IOException e) {
            bmp = null;
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                }
            }
        }
        if (bmp != null) {
            cacheByName.put(path, bmp);
        }
        return bmp;
    }

    public static Bitmap loadResource(Context context, int id, int baseDensity, int targetDensity) {
        Bitmap bmp = (Bitmap) cacheById.get(id);
        if (bmp != null) {
            return bmp;
        }
        // With equal densities the resource is decoded with default options; otherwise only the
        // target density is set.
        if (baseDensity == targetDensity) {
            bmp = BitmapFactory.decodeResource(context.getResources(), id);
        } else {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = targetDensity;
            bmp = BitmapFactory.decodeResource(context.getResources(), id, opt);
        }
        if (bmp != null) {
            cacheById.put(id, bmp);
            return bmp;
        }
        return null;
    }


    private static InputStream openAssetStream(AssetManager assetManager, String path) throws IOException {
    	InputStream istr = null;
    	
    	try {
    		istr = assetManager.open(ScreenInfo.getInstance().resolvePath(path));
    	} catch(IOException e) {
    		// When the current size's file is missing, SIZE1280720 and SIZE480320 retry with the
    		// SIZE800480 path, and SIZE800480 retries with the SIZE1280720 path; a second
    		// IOException reaches loadAsset, which returns null.
    		ScreenSize size = ScreenInfo.getInstance().getScreenSize();
            if (size == ScreenSize.SIZE1280720) {
            	istr = assetManager.open(ScreenInfo.getInstance().resolvePath(path, ScreenSize.SIZE800480));
           	} else if (size == ScreenSize.SIZE800480) 
           	{
                istr = assetManager.open(ScreenInfo.getInstance().resolvePath(path, ScreenSize.SIZE1280720));
            }
            else if (size == ScreenSize.SIZE480320) 
           	{
                istr = assetManager.open(ScreenInfo.getInstance().resolvePath(path, ScreenSize.SIZE800480));
            }
    	}
        return istr;
    }

}
