/*
 * The four outcomes of one bidding choice, reported to game listeners.
 */
package com.solrirel.game.doudizhu.client;

public enum LandScoreAction {
	LAND_SCORE_JIAODIZHU,
	LAND_SCORE_QIANGDIZHU,
	LAND_SCORE_BUJIAO,
	LAND_SCORE_BUQIANG
}
