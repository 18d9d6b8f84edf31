/*
 * Maps a score to a rank title string through descending thresholds, each tested with a strict
 * greater-than.
 */
package com.solrirel.game.doudizhu.activities.common;

public class RankTitle {

	public static String titleForScore(long score) {
		// A score equal to a threshold falls to the lower title: 1000 gives 短工, 1001 gives 长工, and
		// zero or any negative score gives 包身工.
		if (score > 1000000000) {
			return "帝王";
		} else if (score > 500000000) {
			return "丞相";
		} else if (score > 200000000) {
			return "巡抚";
		} else if (score > 100000000) {
			return "总督";
		} else if (score > 50000000) {
			return "知府";
		} else if (score > 20000000) {
			return "通判";
		} else if (score > 10000000) {
			return "知县";
		} else if (score > 5000000) {
			return "大地主";
		} else if (score > 2000000) {
			return "小地主";
		} else if (score > 1000000) {
			return "大财主";
		} else if (score > 500000) {
			return "小财主";
		} else if (score > 200000) {
			return "衙役";
		} else if (score > 100000) {
			return "商人";
		} else if (score > 60000) {
			return "掌柜";
		} else if (score > 40000) {
			return "富农";
		} else if (score > 20000) {
			return "中农";
		} else if (score > 10000) {
			return "猎人";
		} else if (score > 6000) {
			return "渔夫";
		} else if (score > 4000) {
			return "贫农";
		} else if (score> 2000) {
			return "佃户";
		} else if (score > 1000) {
			return "长工";
		} else if (score > 0) {
			return "短工";
		} else {
			return "包身工";
		}
	}
}
