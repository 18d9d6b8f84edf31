package com.solrirel.game.doudizhu.activities.game;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// The device's SoundPool as ShadowReportingSoundPool has it, which also counts the sounds played.
@Implements(SoundPool.class)
public class ShadowCountingSoundPool extends ShadowReportingSoundPool {
    static int played;

    @Implementation
    protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate,
            int playerIId) {
        played++;
        return played;
    }
}
