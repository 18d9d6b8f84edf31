package com.solrirel.game.uiframework;

//音效
public interface Sound {
    void play(float volume);

    void stop();

    // 音效的加载id，与SoundLoadListener.onSoundReady的参数对应
    int getId();
}
