/*
 * Loads the card images named in an XML resource into one static map, once, and then adds an
 * upside-down copy of every rank, joker and suit-mark sprite to that map under its key plus
 * "_flip". The map is shared by every caller. loadAssets must succeed before getSprite or
 * addBackground is used. The flip builders run after the map is assigned because they both read
 * and write it.
 */
package com.solrirel.game.doudizhu.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.debug.Debug;
import com.solrirel.game.image.ImageInfo;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.image.XmlImageParser;

import java.util.Map;

public class CardAssets {
	
	/**
	 * 游戏使用到的图片资源，键值为图片资源名
	 */
	public static Map images;
	
	public static BitmapDrawable background;
	
	private static int[] rankOrder = {
		4,3,2,1,13,12,11,10,9,8,7,6,5
	};
	
	/**
	 * Synchronized so that two threads cannot both find images null and load it twice. Later calls
	 * return true without reloading. After a failed parse, images stays null, so the next call
	 * tries again.
	 */
	public static synchronized boolean loadAssets(Context context) {
		boolean result = true;
		if(Debug.debugEnabled) {
			Log.v("JuneGame", "Assets init start in... + " + Thread.currentThread().getId());
		}
		if(images == null) {
			Map loaded = XmlImageParser.loadImageMap(context, R.xml.images);
			if(loaded == null) {
				if(Debug.debugEnabled) {
					Log.v("JuneGame", "Assets init is exception. + " + Thread.currentThread().getId());
				}
				result = false;
			} else {
				images = loaded;
				// Every source key, such as big_red_1 to big_red_13, xiaowang_tiny or
				// mark_heart_big, must already be in the map; a missing one makes getFrame run on
				// null and throw.
				addFlipFrames();
				addSuitFlips();
			}
		}
		return result;
	}
	
	/**
	 * Wraps the background bitmap as a one-frame sprite covering the whole bitmap, so a 480x800
	 * bitmap gives left 0, top 0, right 480, bottom 800. It does nothing if the map already holds
	 * a background or none is set, and images must be loaded first.
	 */
	public static void addBackground() {
		if(images.get("background") == null && background != null) {
			ImageInfo info = new ImageInfo();
			info.bitmap = background.getBitmap();
			info.left = 0;
			info.top = 0;
			info.right = info.bitmap.getWidth();
			info.bottom = info.bitmap.getHeight();
			images.put("background", new Sprite(info));
		}
	}
	
    /**
     * Returns null for a name that is not in the map.
     */
    public static Sprite getSprite(String name) {
    	return (Sprite)images.get(name);
    }
    
    private static void addFlipFrames() {
    	addRankFlips("big_red_");
    	addRankFlips("big_black_");
    	addRankFlips("small_red_");
    	addRankFlips("small_black_");
    	
    	addTinyFlips("tiny_red_");
    	addTinyFlips("tiny_black_");
    	
    	Sprite xiaoWang = (Sprite)images.get("xiaowang_tiny");
    	final Bitmap xw = rotateBitmap(xiaoWang.getFrame().bitmap);
    	final ImageInfo xwinfo = new ImageInfo();
    	xwinfo.bitmap = xw;
    	// Top is reset to 0 while bottom, left and right are kept from the source frame; every
    	// flipped sprite below uses this same layout.
    	xwinfo.top = 0;
    	xwinfo.bottom = xiaoWang.getFrame().bottom;
    	xwinfo.left = xiaoWang.getFrame().left;
    	xwinfo.right = xiaoWang.getFrame().right;
    	final Sprite xw_sprite = new Sprite(xwinfo);
    	images.put("xiaowang_tiny_flip", xw_sprite);
    	
    	Sprite daWang = (Sprite)images.get("dawang_tiny");
    	final Bitmap dw = rotateBitmap(daWang.getFrame().bitmap);
    	final ImageInfo dwinfo = new ImageInfo();
    	dwinfo.bitmap = dw;
    	dwinfo.top = 0;
    	dwinfo.bottom = daWang.getFrame().bottom;
    	dwinfo.left = daWang.getFrame().left;
    	dwinfo.right = daWang.getFrame().right;
    	final Sprite dw_sprite = new Sprite(dwinfo);
    	images.put("dawang_tiny_flip", dw_sprite);
    }
    
    private static void addRankFlips(String prefix) {
    	// Covers ranks 1 to 13 under each prefix, so big_red_5 yields big_red_5_flip.
    	for(int i = 1; i <= 13; ++i) {
    		Sprite sprite = (Sprite)images.get(prefix + i);
    		Bitmap bitmap = rotateBitmap(sprite.getFrame().bitmap);
    		final String key = prefix + rankOrder[i - 1];
    		final ImageInfo info = new ImageInfo();
    		info.bitmap = bitmap;
    		info.top = 0;
    		info.bottom = sprite.getFrame().bottom;
    		info.left = sprite.getFrame().left;
    		info.right = sprite.getFrame().right;
    		Sprite s = new Sprite(info);
    		images.put(prefix + i + "_flip", s);
    	}
    }
    
    private static void addTinyFlips(String prefix) {
    	for(int i = 1; i <= 13; ++i) {
    		Sprite sprite = (Sprite)images.get(prefix + i);
    		Bitmap bitmap = rotateBitmap(sprite.getFrame().bitmap);
    		final ImageInfo info = new ImageInfo();
    		info.bitmap = bitmap;
    		info.top = 0;
    		info.bottom = sprite.getFrame().bottom;
    		info.left = sprite.getFrame().left;
    		info.right = sprite.getFrame().right;
    		Sprite s = new Sprite(info);
    		images.put(prefix + i + "_flip", s);
    	}
    }
    
    private static void addSuitFlips() {
    	final String[] suits = new String[] {
    			"mark_square",
    			"mark_grass",
    			"mark_heart",
    			"mark_peach",
    	};
    	// Each of the four suit marks is flipped at the big, small and tiny sizes, giving keys
    	// such as mark_heart_tiny_flip.
    	for(int i = 0; i < 4; ++i) {
    		final String key = suits[i] + "_big";
    		final Sprite sprite = (Sprite)images.get(key);
    		final Bitmap bm = rotateBitmap(sprite.getFrame().bitmap);
    		final ImageInfo info = new ImageInfo();
    		info.bitmap = bm;
    		info.top = 0;
    		info.bottom = sprite.getFrame().bottom;
    		info.left = sprite.getFrame().left;
    		info.right = sprite.getFrame().right;
    		final Sprite s = new Sprite(info);
    		images.put(suits[i] + "_big_flip", s);
    	}
    	for(int i = 0; i < 4; ++i) {
    		final String key = suits[i] + "_small";
    		final Sprite sprite = (Sprite)images.get(key);
    		final Bitmap bm = rotateBitmap(sprite.getFrame().bitmap);
    		final ImageInfo info = new ImageInfo();
    		info.bitmap = bm;
    		info.top = 0;
    		info.bottom = sprite.getFrame().bottom;
    		info.left = sprite.getFrame().left;
    		info.right = sprite.getFrame().right;
    		final Sprite s = new Sprite(info);
    		images.put(suits[i] + "_small_flip", s);
    	}
    	for(int i = 0; i < 4; ++i) {
    		final String key = suits[i] + "_tiny";
    		final Sprite sprite = (Sprite)images.get(key);
    		final Bitmap bm = rotateBitmap(sprite.getFrame().bitmap);
    		final ImageInfo info = new ImageInfo();
    		info.bitmap = bm;
    		info.top = 0;
    		info.bottom = sprite.getFrame().bottom;
    		info.left = sprite.getFrame().left;
    		info.right = sprite.getFrame().right;
    		final Sprite s = new Sprite(info);
    		images.put(suits[i] + "_tiny_flip", s);
    	}
    }
    
    /**
     * Rotates by 180 degrees through a Matrix with filtering off. The result keeps the source
     * size, so a 40x60 bitmap stays 40x60. Copying the density keeps it drawn at the same scale as
     * the source.
     */
    public static Bitmap rotateBitmap(Bitmap b) {
    	Matrix m = new Matrix();
    	m.setRotate(180);
    	Bitmap result = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
    	result.setDensity(b.getDensity());
    	return result;
    }
}
