/*
 * Drives two flip animations, land and jiao, that share one tween with a duration of 300. A start
 * method sets its flag and restarts the tween. update, called per frame, steps the tween and
 * clears the flag once the tween reports finished. render draws the header cards flipping and,
 * when asked, the three seat logos at fixed positions taken from Layout. setHeaderCards and
 * setPlayerSlots must be called before render, and playerSlots needs at least three PlayerSlot
 * entries.
 */
package com.solrirel.game.doudizhu.activities.common;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.game.hud.CardRenderer;
import com.solrirel.game.doudizhu.activities.game.hud.PlayerSlot;
import com.solrirel.game.doudizhu.activities.game.AnimTransform;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

import java.util.List;

public class LandlordAnimator {
	/**
	 * Shared by both animations, so starting one while the other runs restarts the same tween.
	 */
	private AnimTransform tween = new AnimTransform();
	private boolean landAnimating = false;
	private boolean jiaoAnimating = false;

	public LandlordAnimator() {
		tween.setDuration(300L);
	}

	public void startLandAnimation() {
		this.landAnimating = true;
		tween.start();
	}

	public boolean isLandFinished() {
		return !landAnimating;
	}

	public void startJiaoAnimation() {
		this.jiaoAnimating = true;
		tween.start();
	}

	public boolean isJiaoFinished() {
		return !jiaoAnimating;
	}

	/**
	 * The layer is stored for the place methods, which read the field rather than taking it as a
	 * parameter. Land is checked first, so if both flags are set, only the land flip is drawn.
	 */
	public void render(Graphics layer, boolean switchCards) {
		this.layer = layer;
		if (landAnimating) {
			CardRenderer.drawHeaderFlip(layer, headerCards, tween);
			if (switchCards) {
				placeLandCards();
			}
		} else if (jiaoAnimating) {
			CardRenderer.drawHeaderFlipBack(layer, headerCards, tween);
			if (switchCards) {
				placeJiaoCards();
			}
		}
	}

	private List headerCards;

	public void setHeaderCards(List headerCards) {
		this.headerCards = headerCards;
	}

	private List playerSlots;

	public void setPlayerSlots(List playerSlots) {
		this.playerSlots = playerSlots;
	}

	private Graphics layer;

	/**
	 * Returns true also on the frame that clears a flag, so the caller gets one more frame after
	 * the tween finishes. Land takes priority over jiao here too.
	 */
	public boolean update() {
		if (landAnimating) {
			if (tween.isFinished() == true) {
				landAnimating = false;
			} else {
				tween.step();
			}
			return true;
		} else if (jiaoAnimating) {
			if (tween.isFinished() == true) {
				jiaoAnimating = false;
			} else {
				tween.step();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This function render logo cards during the flip animation
	 */
	private void placeLandCards() {
		// Until progress reaches 1, the generic unknown logo is drawn at all three seats with
		// flipTransform(0, -90, ...). After that, each slot's own logo is drawn with
		// flipTransform(180, 90, ...).
		if (tween.getProgress() < 1.0f) {
			Sprite logo = CardAssets.getSprite("logo_unknown");
			int cardWidth = logo.getFrame().getWidth();
			int cardHeight = logo.getFrame().getHeight();

			// first draw top-left
			logo.setTarget(layer);
			// Positions: top-left is (sideMargin, sideMargin); top-right has x = screenWidth -
			// sideMargin - cardWidth, e.g. 800 - 10 - 60 = 730; bottom has y = actionBarTop -
			// cardHeight.
			logo.drawTransformed(tween.flipTransform(0, -90, Layout.sideMargin,
					Layout.sideMargin, cardWidth, cardHeight));

			// draw top-right
			logo.drawTransformed(tween.flipTransform(0, -90, Layout.screenWidth
					- Layout.sideMargin - cardWidth, Layout.sideMargin,
					cardWidth, cardHeight));

			// draw bottom
			logo.drawTransformed(tween.flipTransform(0, -90, Layout.sideMargin,
					Layout.actionBarTop - cardHeight, cardWidth, cardHeight));
		} else {
			// Width and height come from slot 0's logo and are reused for slots 1 and 2, so all
			// three are placed as if they were the same size.
			Sprite logo = ((PlayerSlot) playerSlots.get(0)).logo;
			int cardWidth = logo.getFrame().getWidth();
			int cardHeight = logo.getFrame().getHeight();

			// top-left
			logo.setTarget(layer);
			logo.drawTransformed(tween.flipTransform(180, 90, Layout.sideMargin,
					Layout.sideMargin, cardWidth, cardHeight));

			// top-right
			logo = ((PlayerSlot) playerSlots.get(1)).logo;
			// setTarget is repeated because each slot's logo is a different sprite.
			logo.setTarget(layer);
			logo.drawTransformed(tween.flipTransform(180, 90, Layout.screenWidth
					- Layout.sideMargin - cardWidth, Layout.sideMargin,
					cardWidth, cardHeight));

			// bottom
			logo = ((PlayerSlot) playerSlots.get(2)).logo;
			logo.setTarget(layer);
			logo.drawTransformed(tween.flipTransform(180, 90, Layout.sideMargin,
					Layout.actionBarTop - cardHeight, cardWidth, cardHeight));
		}
	}

	private void placeJiaoCards() {
		// The branch test is reversed from placeLandCards: the unknown logo is used only while
		// progress is above 1. Otherwise each slot's logo is drawn with flipTransform(0, 90, ...).
		if (tween.getProgress() > 1.0f) {
			Sprite logo = CardAssets.getSprite("logo_unknown");
			int cardWidth = logo.getFrame().getWidth();
			int cardHeight = logo.getFrame().getHeight();

			// top-left
			logo.setTarget(layer);
			logo.drawTransformed(tween.flipTransform(-180, -90, Layout.sideMargin,
					Layout.sideMargin, cardWidth, cardHeight));

			// top-right
			logo.drawTransformed(tween.flipTransform(-180, -90, Layout.screenWidth
					- Layout.sideMargin - cardWidth, Layout.sideMargin,
					cardWidth, cardHeight));

			// bottom
			logo.drawTransformed(tween.flipTransform(-180, -90, Layout.sideMargin,
					Layout.actionBarTop - cardHeight, cardWidth, cardHeight));
		} else {
			Sprite logo = ((PlayerSlot) playerSlots.get(0)).logo;
			int cardWidth = logo.getFrame().getWidth();
			int cardHeight = logo.getFrame().getHeight();

			// top-left
			logo.setTarget(layer);
			logo.drawTransformed(tween.flipTransform(0, 90, Layout.sideMargin,
					Layout.sideMargin, cardWidth, cardHeight));

			// top-right
			logo = ((PlayerSlot) playerSlots.get(1)).logo;
			logo.setTarget(layer);
			logo.drawTransformed(tween.flipTransform(0, 90, Layout.screenWidth
					- Layout.sideMargin - cardWidth, Layout.sideMargin,
					cardWidth, cardHeight));

			// bottom
			logo = ((PlayerSlot) playerSlots.get(2)).logo;
			logo.setTarget(layer);
			logo.drawTransformed(tween.flipTransform(0, 90, Layout.sideMargin,
					Layout.actionBarTop - cardHeight, cardWidth, cardHeight));
		}
	}
}
