package com.solrirel.game.uiframework.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solrirel.game.uiframework.BaseScreen;

//游戏渲染视图：渲染线程每帧更新当前屏幕，需要时重绘到帧缓冲区，再把帧缓冲区画到屏幕
public class GameFastRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    private JuneGame game;
    private Bitmap frameBuffer;
    private SurfaceHolder holder;
    private Thread renderThread;
    private volatile boolean running;
    private volatile boolean surfaceReady;//画面存在于surfaceCreated和surfaceDestroyed之间

    public GameFastRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.holder = getHolder();
        this.holder.addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    public void init(JuneGame game, Bitmap frameBuffer) {
        this.game = game;
        this.frameBuffer = frameBuffer;
    }

    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    public void run() {
        Rect dstRect = new Rect();
        long startTime = System.nanoTime();
        while (running) {
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            BaseScreen screen = game.getCurrentScreen();
            if (screen != null && screen.update(deltaTime)) {
                screen.draw(deltaTime);
            }
            // 没有画面时不显示，等一帧的时间
            if (!surfaceReady) {
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                }
                continue;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null)
                continue;
            canvas.getClipBounds(dstRect);
            canvas.drawBitmap(frameBuffer, null, dstRect, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void pause() {
        running = false;
        while (true) {
            try {
                renderThread.join();
                break;
            } catch (InterruptedException e) {
            }
        }
    }
}
