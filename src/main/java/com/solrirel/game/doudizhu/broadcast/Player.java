package com.solrirel.game.doudizhu.broadcast;

import android.graphics.Bitmap;

public class Player {
    public boolean isServer;
    public String id;
    public String name;
    public Bitmap image;
    public boolean connected;
    public boolean defaultImage;
}
