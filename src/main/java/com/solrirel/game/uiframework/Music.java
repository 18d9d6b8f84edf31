package com.solrirel.game.uiframework;

//背景音乐
public interface Music {
    void play();

    void pause();

    // 继续被pause暂停的播放
    void resume();

    void stop();

    void setLooping(boolean looping);

    void dispose();
}
