package com.solrirel.game.uiframework.impl;

import android.media.SoundPool;

import com.solrirel.game.uiframework.Sound;

//SoundPool中的一个音效
class AndroidSound implements Sound {
    private SoundPool soundPool;
    private int soundId;
    private int streamId;//最近一次播放的流

    AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        streamId = soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    @Override
    public void stop() {
        soundPool.stop(streamId);
    }

    @Override
    public int getId() {
        return soundId;
    }
}
