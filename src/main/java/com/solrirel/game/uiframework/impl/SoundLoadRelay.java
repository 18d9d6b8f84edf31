package com.solrirel.game.uiframework.impl;

import android.media.SoundPool;

import com.solrirel.game.uiframework.SoundLoadListener;

//把SoundPool的加载完成事件转给SoundLoadListener
class SoundLoadRelay implements SoundPool.OnLoadCompleteListener {
    private SoundLoadListener listener;

    SoundLoadRelay(SoundLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        listener.onSoundReady(sampleId);
    }
}
