/*
 * Whether the game runs locally, hosts a Wi-Fi game, or joins one.
 */
package com.solrirel.game.doudizhu.core;

public enum GameMode {
    LOCAL_GAME, WIFI_HOST_GAME, WIFI_JOIN_GAME
}
