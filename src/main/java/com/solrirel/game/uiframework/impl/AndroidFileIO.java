package com.solrirel.game.uiframework.impl;

import android.content.res.AssetManager;

import com.solrirel.game.uiframework.FileIO;

//assets文件访问
public class AndroidFileIO implements FileIO {
    private AssetManager assets;

    public AndroidFileIO(AssetManager assets) {
        this.assets = assets;
    }
}
