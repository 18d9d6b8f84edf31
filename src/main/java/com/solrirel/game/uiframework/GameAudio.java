package com.solrirel.game.uiframework;

//音频：背景音乐和音效
public interface GameAudio {
    // 资源不存在时返回null
    Music newMusic(String fileName);

    // 资源不存在时返回null；加载完成后通知SoundLoadListener
    Sound newSound(String fileName);

    // 在哪个线程调用，加载完成的回调就在哪个线程的Looper上执行
    void setListener(SoundLoadListener listener);

    void dispose();
}
