/*
 * Abstract Activity that hosts a game by drawing into an off-screen bitmap. onCreate sizes that
 * bitmap from ScreenInfo, works out the bitmap-to-display scale, lets the subclass build the
 * render view, then creates graphics over the bitmap, asset-backed file and audio access, and
 * input that uses the scale factors. A full wake lock is held from onResume to onPause. setScreen
 * retires the current screen before activating the next one.
 */
package com.solrirel.game.uiframework.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import com.solrirel.game.uiframework.BaseScreen;
import com.solrirel.game.uiframework.Graphics;
import com.solrirel.game.uiframework.Engine;
import com.solrirel.game.uiframework.FileIO;
import com.solrirel.game.uiframework.GameAudio;
import com.solrirel.game.uiframework.Input;
import com.solrirel.game.uiframework.ScreenInfo;

//游戏宿主Activity通用类
public abstract class JuneGame extends Activity implements Engine {
    private Graphics graphics;//图像
    private GameAudio audio;//音频
    private Input input;//输入
    private FileIO fileIO;//文件输入输出
    //屏幕唤醒锁
    private PowerManager.WakeLock wakeLock;
    protected GameFastRenderView mRenderView;//游戏渲染视图
    protected BaseScreen mScreen;

    protected int mFrameBufferWidth;//显示宽度
    protected int mFrameBufferHeight;//显示高度
    /**
     * Fixed logical size taken from ScreenInfo, independent of the physical display size.
     */
    protected Bitmap mFrameBuffer;//显示位图缓冲区

    public GameAudio getAudio() {
        return this.audio;
    }

    protected abstract void initContentView();

    public BaseScreen getCurrentScreen() {
        return this.mScreen;
    }

    public FileIO getFileIO() {
        return this.fileIO;
    }

    @Override
    public Graphics getCanvas() {
        return this.graphics;
    }

    @Override
    public Input getInput() {
        return this.input;
    }

    public View getSurfaceView() {
        return this.mRenderView;
    }

    // 覆盖activity的onCreate，activity初始化的时候调用
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ScreenInfo displayConfig = ScreenInfo.getInstance();
        displayConfig.setActivity(this);
        this.mFrameBufferWidth = displayConfig.getWidth();
        this.mFrameBufferHeight = displayConfig.getHeight();
        this.mFrameBuffer = Bitmap.createBitmap(this.mFrameBufferWidth, this.mFrameBufferHeight, Bitmap.Config.ARGB_8888);
        // 计算帧缓冲区与屏幕的缩放比例
        float scaleX = ((float) this.mFrameBufferWidth) / ((float) getWindowManager().getDefaultDisplay().getWidth());
        float scaleY = ((float) this.mFrameBufferHeight) / ((float) getWindowManager().getDefaultDisplay().getHeight());
        //为渲染产生视图
        initContentView();
        this.graphics = new AndroidGraphics(this.mFrameBuffer);
        this.fileIO = new AndroidFileIO(getAssets());
        // 音量键控制STREAM_MUSIC
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.audio = new AndroidAudio(getApplicationContext().getAssets());
        //AndroidInput input：获取输入事件
        this.input = new AndroidInput(getApplicationContext(), this.mRenderView, this, scaleX, scaleY);
        //保持屏幕常亮
        this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "JuneGame");
    }

    // 释放帧缓冲区，覆盖此Activity的onDestroy()
    @Override
    public void onDestroy() {
        // Releases the bitmap's pixel memory; graphics draws into this same bitmap, so nothing may
        // draw after this point.
        mFrameBuffer.recycle();
        super.onDestroy();
    }

    // 覆盖此Activity的onPause()
    @Override
    public void onPause() {
        super.onPause();
        // 释放唤醒锁
        this.wakeLock.release();
    }

    // 覆盖此Activity的onResume()
    @Override
    public void onResume() {
        super.onResume();
        // 获取唤醒锁
        this.wakeLock.acquire();
    }

    public void setScreen(BaseScreen screen) {
        //暂停并且释放掉当前的屏幕
        if (this.mScreen != null) {
            // The old screen is paused and then destroyed before the new one resumes, so the two
            // are never active together.
            this.mScreen.onPause();
            this.mScreen.onDestroy();
        }
        //恢复新屏幕并以0时间更新一次
        screen.onResume();
        // Gives the new screen one update with zero elapsed time before it becomes current; screen
        // must not be null.
        screen.update(0.0f);
        this.mScreen = screen;
    }
}
