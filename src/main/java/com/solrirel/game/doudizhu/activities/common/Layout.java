/*
 * Holds screen-wide layout values as static fields, all set by computeLayout from the screen size,
 * ScreenDimens scaled values and the frame sizes of named sprites. Drawing code reads the fields
 * directly, so computeLayout must run after those sprites are available and before any field is
 * used. Until then every field is 0. It also pushes the big and small card sizes into
 * CardRenderer.
 */
package com.solrirel.game.doudizhu.activities.common;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.game.hud.CardRenderer;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.ScreenInfo;

/**
 * Screen layout values, computed from the screen size and the sprite sizes.
 * 
 */
public class Layout {
	public static int screenWidth;
	public static int screenHeight;
	public static int handTop;

	public static int actionBarTop;
	public static int bottomY;

	public static int sideMargin;
	public static int logoWidth;
	public static int logoHeight;

	public static int gapSmall;
	public static int gapLarge;

	public static int iconSize;
	public static int iconGap;

	public static int bigPokerWidth;
	public static int bigPokerHeight;
	public static int smallPokerWidth;
	public static int smallPokerHeight;

	public static int bigBlueBtnWidth;
	public static int bigBlueBtnHeight;
	public static int blueBtnWidth;
	public static int blueBtnHeight;

	// 红色大按钮
	public static int hugeRedBtnWidth;
	public static int hugeRedBtnHeight;

	// 计算布局
	public static void computeLayout() {
		ScreenDimens dimens = ScreenDimens.getInstance();
		screenWidth = ScreenInfo.getInstance().getScreenWidth();
		screenHeight = ScreenInfo.getInstance().getScreenHeight();

		// 头像
		Sprite sprite = CardAssets.getSprite("logo_dizhu");
		logoWidth = sprite.getFrame().getWidth();
		logoHeight = sprite.getFrame().getHeight();

		// 边界
		sideMargin = dimens.getDimensionForScreen(50);

		iconSize = dimens.getDimensionForScreen(54);
		iconGap = dimens.getDimensionForScreen(55);

		gapSmall = dimens.getDimensionForScreen(56);
		gapLarge = dimens.getDimensionForScreen(57);

		Sprite bigPoker = CardAssets.getSprite("poke_gb_big");
		Sprite smallPoker = CardAssets.getSprite("poke_gb_small");

		bigPokerWidth = bigPoker.getFrame().getWidth();
		bigPokerHeight = bigPoker.getFrame().getHeight();

		smallPokerWidth = smallPoker.getFrame().getWidth();
		smallPokerHeight = smallPoker.getFrame().getHeight();

		// The top edge of a big card resting on the screen's bottom edge.
		bottomY = screenHeight - bigPokerHeight;
		handTop = screenHeight - dimens.getDimensionForScreen(100);
		// On screens taller than the base height, the hand moves up by the extra height, but not
		// above the point that centres a small card vertically. Example: base 480, screen 600,
		// small card 100 gives a shift of 120, floored at (600 - 100) / 2 = 250.
		if (screenHeight > ScreenInfo.getInstance().getBaseHeight()) {
			handTop -= screenHeight - ScreenInfo.getInstance().getBaseHeight();
			if (handTop < (screenHeight - smallPokerHeight) / 2) {
				handTop = (screenHeight - smallPokerHeight) / 2;
			}
		}

		// Ensures a full small card fits between handTop and bottomY, with 5 extra pixels of gap.
		if (bottomY - handTop < smallPokerHeight) {
			handTop = bottomY - smallPokerHeight - 5;
		}

		CardRenderer.setBigSize(bigPokerWidth, bigPokerHeight);
		CardRenderer.setSmallSize(smallPokerWidth, smallPokerHeight);

		bigBlueBtnHeight = CardAssets.getSprite("big_blue_btn").getFrame().getHeight();
		bigBlueBtnWidth = CardAssets.getSprite("big_blue_btn").getFrame().getWidth();

		blueBtnHeight = CardAssets.getSprite("blue_btn").getFrame().getHeight();
		blueBtnWidth = CardAssets.getSprite("blue_btn").getFrame().getWidth();

		hugeRedBtnHeight = CardAssets.getSprite("huge_red_btn").getFrame().getHeight();
		hugeRedBtnWidth = CardAssets.getSprite("huge_red_btn").getFrame().getWidth();

		int smallCardEndY = handTop + smallPokerHeight;
		int selectedCardPadding = dimens.getDimensionForScreen(103);
		int buttonBottomPadding = dimens.getDimensionForScreen(108);
		// Starts the action bar above the big cards by two scaled paddings.
		actionBarTop = bottomY - buttonBottomPadding - selectedCardPadding;
		int bottomMargin = actionBarTop - Layout.bigBlueBtnHeight
				- smallCardEndY;
		// These are raw pixels, not scaled. A gap over 40 between the hand's bottom and the
		// button's top is cut to 40, then the bar is lowered to at most 50 above bottomY. Example:
		// smallCardEndY 300, button 60, bottomY 500, actionBarTop 460 gives gap 100, so 400;
		// distance 100 > 50, so 450.
		if (bottomMargin > 40) {
			actionBarTop = smallCardEndY + 40 + Layout.bigBlueBtnHeight;
			int topMargin = bottomY - actionBarTop;
			if (topMargin > 50) {
				actionBarTop = bottomY - 50;
			}
		}
	}
}
