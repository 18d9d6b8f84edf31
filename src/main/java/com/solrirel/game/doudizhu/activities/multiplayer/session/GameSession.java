/*
 * Lifecycle pair that each session manager here implements: start() followed by stop().
 */
package com.solrirel.game.doudizhu.activities.multiplayer.session;

/**
 * 游戏的顶层生命周期
 */
public interface GameSession {
	void start();
	void stop();
}
