package com.solrirel.game.doudizhu.activities.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ScreenMessageHandler extends Handler {
    private GameMusic screen;

    public ScreenMessageHandler(Looper looper, GameMusic screen) {
        super(looper);
        this.screen = screen;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            screen.playForState();
            break;

        case 3:
            screen.resumeTrack();
            break;

        case 4:
            screen.pauseTrack();
            break;

        case 5:
            screen.release();
            break;

        case 2:
        default:
            break;

        case 0:
            screen.loadSounds();
            break;
        }
    }
}
