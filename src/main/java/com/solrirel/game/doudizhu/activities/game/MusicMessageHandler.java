/*
 * Runs GameMusic operations on the thread of the given looper, chosen by message code: 0 loads
 * sounds, 1 plays for the current state, 3 resumes, 4 pauses and 5 releases. Code 2 and unknown
 * codes do nothing.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MusicMessageHandler extends Handler {
    private GameMusic music;

    public MusicMessageHandler(Looper looper, GameMusic music) {
        super(looper);
        this.music = music;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            music.playForState();
            break;

        case 3:
            music.resumeTrack();
            break;

        case 4:
            music.pauseTrack();
            break;

        case 5:
            music.release();
            break;

        case 2:
        default:
            break;

        case 0:
            music.loadSounds();
            break;
        }
    }
}
