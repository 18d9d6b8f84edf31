package com.solrirel.game.doudizhu.activities.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 在UI线程上执行GameContext的请求
class GameContextHandler extends Handler {
    private GameContext owner;

    GameContextHandler(GameContext owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            GameScreenManager.getInstance().onStart();
            break;

        case 1:
            GameScreenManager.getInstance().onStop();
            break;

        case 2:
            owner.getActivity().finish();
            break;

        case 3:
            owner.showSettingHintNow(msg.arg1, msg.arg2);
            break;

        case 4:
            owner.hideSettingHintNow();
            break;

        case 5:
            owner.showSlideHintNow();
            break;

        case 6:
            owner.hideSlideHintNow();
            break;
        }
    }
}
