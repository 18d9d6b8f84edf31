/*
 * Callback contract with two hooks, one called on a timeout and one on a retry.
 */
package com.solrirel.game.doudizhu.activities.common;

public interface ActionCallback {
	void onTimeout();

	void onRetry();
}
