/*
 * Read access to the host and the two other players.
 */
package com.solrirel.game.doudizhu.core;

import com.solrirel.game.doudizhu.client.PlayerInfo;

public interface PlayerSource {
    PlayerInfo getHost();
    PlayerInfo getPlayer1();
    PlayerInfo getPlayer2();
}
