/*
 * Which screen area owns the current touch gesture, chosen on press.
 */
package com.solrirel.game.doudizhu.activities.common;

enum TouchArea {
	CARDS, HEADER_BUTTONS, ANDROID_BUTTONS, OTHER;
}
