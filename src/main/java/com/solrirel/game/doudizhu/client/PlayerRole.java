/*
 * Role each seat holds in a hand; UNKNOWN until roles are assigned.
 */
package com.solrirel.game.doudizhu.client;

public enum PlayerRole {
	UNKNOWN, 
	DIZHU, 
	NONGMIN;
}
