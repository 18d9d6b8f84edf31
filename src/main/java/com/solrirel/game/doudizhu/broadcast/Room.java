/*
 * Room hosted on this device, holding the open flag, member Players, name and port;
 * BroadcastManager broadcasts it.
 */
package com.solrirel.game.doudizhu.broadcast;

import java.util.ArrayList;

public class Room {
	
    public boolean open;
    public ArrayList players;
    public String name;
    public int port;
}
