package com.solrirel.game.uiframework.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.solrirel.game.uiframework.GameAudio;
import com.solrirel.game.uiframework.Music;
import com.solrirel.game.uiframework.Sound;
import com.solrirel.game.uiframework.SoundLoadListener;

import java.io.IOException;

//音频：背景音乐用MediaPlayer，音效用SoundPool，都从assets读取
public class AndroidAudio implements GameAudio {
    private AssetManager assets;
    private SoundPool soundPool;

    public AndroidAudio(AssetManager assets) {
        this.assets = assets;
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public Music newMusic(String fileName) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
                    assetDescriptor.getLength());
            assetDescriptor.close();
            mediaPlayer.prepare();
            return new AndroidMusic(mediaPlayer);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Sound newSound(String fileName) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
            int soundId = soundPool.load(assetDescriptor, 1);
            assetDescriptor.close();
            return new AndroidSound(soundPool, soundId);
        } catch (IOException e) {
            return null;
        }
    }

    // SoundPool在调用setOnLoadCompleteListener的线程的Looper上回调
    @Override
    public void setListener(SoundLoadListener listener) {
        soundPool.setOnLoadCompleteListener(new SoundLoadRelay(listener));
    }

    @Override
    public void dispose() {
        soundPool.release();
    }
}
