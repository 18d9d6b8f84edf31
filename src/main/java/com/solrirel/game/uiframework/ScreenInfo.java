package com.solrirel.game.uiframework;

import android.app.Activity;
import android.util.DisplayMetrics;

//屏幕信息：屏幕大小、密度、尺寸分类，以及按尺寸分类查找图片资源
public class ScreenInfo {
    private static ScreenInfo instance;

    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private int density;//屏幕密度(dpi)
    private ScreenSize screenSize;//尺寸分类

    public static synchronized ScreenInfo getInstance() {
        if (instance == null) {
            instance = new ScreenInfo();
        }
        return instance;
    }

    // 从Activity读取屏幕参数，并确定尺寸分类
    public void setActivity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.densityDpi;
        if (screenWidth >= 1920 && screenHeight >= 1080) {
            screenSize = ScreenSize.SIZE19201080;
        } else if (screenWidth >= 1280 && screenHeight >= 720) {
            screenSize = ScreenSize.SIZE1280720;
        } else if (screenWidth >= 800 && screenHeight >= 480) {
            screenSize = ScreenSize.SIZE800480;
        } else if (screenWidth >= 480 && screenHeight >= 320) {
            screenSize = ScreenSize.SIZE480320;
        } else {
            screenSize = ScreenSize.SIZE320240;
        }
    }

    // 帧缓冲区宽度（与屏幕相同）
    public int getWidth() {
        return screenWidth;
    }

    // 帧缓冲区高度（与屏幕相同）
    public int getHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    // 尺寸分类的设计高度
    public int getBaseHeight() {
        switch (screenSize) {
        case SIZE320240:
            return 240;
        case SIZE480320:
            return 320;
        case SIZE1280720:
            return 720;
        case SIZE19201080:
            return 1080;
        default:
            return 480;
        }
    }

    public int getDensity() {
        return density;
    }

    // 尺寸分类对应的图片密度
    public int getBaseDensity() {
        switch (screenSize) {
        case SIZE320240:
            return DisplayMetrics.DENSITY_LOW;
        case SIZE480320:
            return DisplayMetrics.DENSITY_MEDIUM;
        case SIZE1280720:
            return DisplayMetrics.DENSITY_XHIGH;
        case SIZE19201080:
            return DisplayMetrics.DENSITY_XXHIGH;
        default:
            return DisplayMetrics.DENSITY_HIGH;
        }
    }

    public ScreenSize getScreenSize() {
        return screenSize;
    }

    // 图片在assets中的路径，按当前尺寸分类
    public String resolvePath(String name) {
        return resolvePath(name, screenSize);
    }

    // 图片在assets中的路径，如 800480/background.png
    public String resolvePath(String name, ScreenSize size) {
        return size.name().substring("SIZE".length()) + "/" + name + ".png";
    }
}
