package com.solrirel.game.uiframework.impl;

import android.media.MediaPlayer;

import com.solrirel.game.uiframework.Music;

import java.io.IOException;

//MediaPlayer播放的背景音乐（创建时已prepare）
class AndroidMusic implements Music {
    private MediaPlayer mediaPlayer;
    private boolean prepared = true;
    private boolean paused;

    AndroidMusic(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void play() {
        if (mediaPlayer.isPlaying())
            return;
        try {
            if (!prepared) {
                mediaPlayer.prepare();
                prepared = true;
            }
            mediaPlayer.start();
            paused = false;
        } catch (IOException e) {
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
        paused = false;
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void dispose() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
    }
}
