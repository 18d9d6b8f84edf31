package com.solrirel.game.uiframework;

//音效加载完成的通知
public interface SoundLoadListener {
    void onSoundReady(int soundId);
}
