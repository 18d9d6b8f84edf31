package com.solrirel.game.doudizhu.activities.game.basicscreens;

/**
 * Callback with one method, onFinished, called to report that a piece of screen work is done.
 */
public interface ScreenCallback {
	public void onFinished();
}
