package com.solrirel.game.doudizhu.activities.game;

import android.content.Intent;
import android.os.Bundle;

import com.solrirel.game.doudizhu.activities.ScoreReporter;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.game.basicscreens.PersonInfoScreen;
import com.solrirel.game.uiframework.BaseScreen;
import com.solrirel.game.uiframework.impl.JuneGame;

// 启动Activity：菜单和牌桌都在GameScreenManager的视图里运行
public class StartActivity extends JuneGame {

    @Override
    public void onCreate(Bundle bundle) {
        // 初始化视图时就要用到这些单例
        GameContext.init(this);
        GameController.init();
        GameScreenManager.init(this);
        super.onCreate(bundle);
        GameController.getInstance().music.init(getAudio(), getApplicationContext());
        ScoreReporter.initialize(this);
    }

    // 屏幕信息在JuneGame.onCreate里已经准备好
    @Override
    protected void initContentView() {
        ScreenDimens.getInstance().initialize(getApplicationContext());
        mRenderView = GameScreenManager.getInstance().initViews(this, mFrameBuffer);
    }

    // 渲染线程更新的是牌桌屏幕
    @Override
    public BaseScreen getCurrentScreen() {
        return GameScreenManager.getInstance().getGameScreen();
    }

    @Override
    public void onStart() {
        super.onStart();
        GameController.getInstance().music.onAppStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        GameController.getInstance().music.onAppResumed();
        GameScreenManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        GameScreenManager.getInstance().onPause();
        GameController.getInstance().music.onAppPaused();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        GameScreenManager.getInstance().onDestroyInit();
        GameScreenManager.getInstance().clearViews();
        GameController.getInstance().music.onAppDestroyed();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!GameScreenManager.getInstance().handleBack())
            super.onBackPressed();
    }

    // 头像裁剪的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (GameScreenManager.getInstance().personInfoView != null)
            ((PersonInfoScreen) GameScreenManager.getInstance().personInfoView).onCropResult(requestCode, resultCode, data);
    }
}
