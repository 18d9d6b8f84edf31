package com.solrirel.game.doudizhu.activities.game;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.view.HintPopup;

// 应用全局对象：当前的StartActivity、UI线程，以及牌桌上的提示
public class GameContext {
    private static GameContext instance;
    private StartActivity activity;
    private GameContextHandler handler;
    private HintPopup settingHint;
    private HintPopup slideHint;

    private GameContext(StartActivity activity) {
        this.activity = activity;
        this.handler = new GameContextHandler(this);
    }

    public static void init(StartActivity activity) {
        instance = new GameContext(activity);
    }

    public static GameContext getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    // 牌桌的渲染视图
    public View getGameView() {
        return activity.getSurfaceView();
    }

    // 在UI线程上执行
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    // 牌桌画出第一帧：菜单淡出，进入游戏
    public void onGameStart() {
        handler.sendEmptyMessage(0);
    }

    // 离开牌桌，回到菜单
    public void quit() {
        handler.sendEmptyMessage(1);
    }

    // 结束游戏（关闭Activity）
    public void exitGame() {
        handler.sendEmptyMessage(2);
    }

    public void shutdown() {
        exitGame();
    }

    public void onCheckFailed() {
        exitGame();
    }

    // 设置按钮的提示，(x, y)为按钮下边缘的中点
    public void showSettingHint(int x, int y) {
        handler.obtainMessage(3, x, y).sendToTarget();
    }

    public void hideSettingHint() {
        handler.sendEmptyMessage(4);
    }

    // 滑动出牌的提示，显示在手牌上方
    public void showSlideHint() {
        handler.sendEmptyMessage(5);
    }

    public void hideSlideHint() {
        handler.sendEmptyMessage(6);
    }

    final void showSettingHintNow(int x, int y) {
        if (settingHint == null) {
            settingHint = new HintPopup(activity, R.layout.hint_box_arrow_up);
            settingHint.show(getGameView(), R.string.hint_setting, x, y, false);
        }
    }

    final void hideSettingHintNow() {
        if (settingHint != null) {
            settingHint.dismiss();
            settingHint = null;
        }
    }

    final void showSlideHintNow() {
        if (slideHint == null) {
            slideHint = new HintPopup(activity, R.layout.hint_box_no_arrow);
            slideHint.show(getGameView(), R.string.hint_slide_out, Layout.screenWidth / 2, Layout.handTop, true);
        }
    }

    final void hideSlideHintNow() {
        if (slideHint != null) {
            slideHint.dismiss();
            slideHint = null;
        }
    }
}
