package com.solrirel.game.uiframework;

import android.content.Context;

//游戏屏幕基类：由渲染线程每帧调用update，需要时再调用draw
public abstract class BaseScreen {
    protected final Engine engine;
    protected final Context context;

    public BaseScreen(Engine engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    // 返回true表示需要重绘
    public abstract boolean update(float deltaTime);

    public abstract void draw(float deltaTime);

    public abstract boolean onBackPressed();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();
}
