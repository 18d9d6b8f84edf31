/*
 * Mutable peer record held in BroadcastManager's players map under its id and updated in place.
 */
package com.solrirel.game.doudizhu.broadcast;

import android.graphics.Bitmap;

public class Player {
    public boolean inLobby;
    public String id;
    public String name;
    public Bitmap image;
    public boolean isRobot;
    public boolean defaultImage;
}
