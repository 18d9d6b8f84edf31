/*
 * Builds the in-game action buttons, places them from Layout's screen metrics, and keeps a list of
 * the ones currently active for touch handling. setGameSession must run before updateButtons and
 * onTouchRelease, since both reach the controller. updateButtons re-runs layoutButtons only on its
 * first call or when the round's GameMode changes, then rebuilds the active list from the host
 * player's state. onTouchPress records the active button under the finger, and onTouchRelease
 * fires the controller's button listener only if the finger lifts over that same button.
 */
package com.solrirel.game.doudizhu.activities.common;

import android.graphics.Rect;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.game.MenuButton;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.core.ButtonId;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;
import com.solrirel.game.uiframework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * (这个类用于管理多个按钮.) @ClassName: ButtonLayout
 * 
 * @Description: 按钮布局管理器
 */
public class ButtonLayout {
	private GameController gameSession;
	/**
	 * Active buttons for the current state, rebuilt by updateButtons; only these are hit-tested by
	 * the touch methods and reset by refresh.
	 */
	private List buttons = new ArrayList();
	private MenuButton card5Button = new MenuButton();
	private MenuButton card3Button;
	private MenuButton card2Button;
	private MenuButton cardBottomButton;
	private MenuButton cardTopButton;
	private MenuButton readyButton;
	private MenuButton cueButton;
	private MenuButton qdzButton;
	private MenuButton jdzButton;
	private MenuButton bqButton;
	private MenuButton bjButton;
	private MenuButton passButton;
	private MenuButton sendCardButton;
	private MenuButton repickButton;
	private MenuButton repickDisabledButton;
	private MenuButton sendCardDisabledButton;
	private MenuButton talkButtonItem;
	/**
	 * Button hit by the last onTouchPress, or null if that press missed every active button.
	 */
	private MenuButton pressedButton;

	/**
	 * Mode the current bounds were computed for; null until the first updateButtons call.
	 */
	private GameMode gameType;

	public ButtonLayout() {
		card5Button.buttonId = ButtonId.BTN_SHOW_CARD5;

		card3Button = new MenuButton();
		card3Button.buttonId = ButtonId.BTN_SHOW_CARD3;

		card2Button = new MenuButton();
		card2Button.buttonId = ButtonId.BTN_SHOW_CARD2;

		cardBottomButton = new MenuButton();
		cardBottomButton.buttonId = ButtonId.BTN_SHOW_CARD;

		cardTopButton = new MenuButton();
		cardTopButton.buttonId = ButtonId.BTN_SHOW_CARD;

		readyButton = new MenuButton();
		readyButton.buttonId = ButtonId.BTN_READY;

		cueButton = new MenuButton();
		cueButton.buttonId = ButtonId.BTN_CUE;

		qdzButton = new MenuButton();
		qdzButton.buttonId = ButtonId.BTN_QDZ;

		jdzButton = new MenuButton();
		jdzButton.buttonId = ButtonId.BTN_JDZ;

		bqButton = new MenuButton();
		bqButton.buttonId = ButtonId.BTN_BQ;

		bjButton = new MenuButton();
		bjButton.buttonId = ButtonId.BTN_BJ;

		passButton = new MenuButton();
		passButton.buttonId = ButtonId.BTN_PASS;

		sendCardButton = new MenuButton();
		sendCardButton.buttonId = ButtonId.BTN_SEND_CARD;

		repickButton = new MenuButton();
		repickButton.buttonId = ButtonId.BTN_REPICK;

		// The two disabled variants share bounds with repickButton and sendCardButton;
		// updateButtons puts only one of each pair into the active list.
		repickDisabledButton = new MenuButton();

		sendCardDisabledButton = new MenuButton();

		talkButtonItem = new MenuButton();
		talkButtonItem.buttonId = ButtonId.BTN_SENDTALK;
	}

	public void setGameSession(GameController gameSession) {
		this.gameSession = gameSession;
	}

	/**
	 * Calls draw on every button field, not only on those in the active list.
	 */
	public void drawButtons(Graphics canvas) {
		card5Button.draw(canvas);
		card3Button.draw(canvas);
		card2Button.draw(canvas);
		cardBottomButton.draw(canvas);
		cardTopButton.draw(canvas);
		readyButton.draw(canvas);
		cueButton.draw(canvas);
		qdzButton.draw(canvas);
		jdzButton.draw(canvas);
		bqButton.draw(canvas);
		bjButton.draw(canvas);
		passButton.draw(canvas);
		sendCardButton.draw(canvas);
		repickButton.draw(canvas);
		repickDisabledButton.draw(canvas);
		sendCardDisabledButton.draw(canvas);
		talkButtonItem.draw(canvas);
	}

	/**
	 * 计算各按钮的位置
	 */
	private void layoutButtons() {
		ScreenDimens dimens = ScreenDimens.getInstance();
		// y is a screen-scaled spacing, used below as the gap between paired buttons.
		int y = dimens.getDimensionForScreen(107);
		Rect rb1 = new Rect();
		if (this.gameType == GameMode.LOCAL_GAME) {
			rb1.bottom = Layout.actionBarTop;
			rb1.top = rb1.bottom - Layout.bigBlueBtnHeight;
			rb1.left = (Layout.screenWidth - Layout.bigBlueBtnWidth) / 2;
			rb1.right = rb1.left + Layout.bigBlueBtnWidth;
		} else {
			rb1.bottom = Layout.actionBarTop;
			rb1.top = rb1.bottom - Layout.bigBlueBtnHeight;
			// Ready starts y/2 right of centre and card5Button ends y to its left, so the pair
			// straddles the centre with a gap of y; e.g. width 800 and y 20 put ready's left edge
			// at 410 and card5's right edge at 390.
			rb1.left = Layout.screenWidth / 2 + y / 2;
			rb1.right = rb1.left + Layout.bigBlueBtnWidth;

			Rect rb6 = new Rect();
			rb6.bottom = Layout.actionBarTop;
			rb6.top = rb6.bottom - Layout.hugeRedBtnHeight;
			rb6.right = rb1.left - y;
			rb6.left = rb6.right - Layout.hugeRedBtnWidth;
			this.card5Button.imageName = "huge_red_btn";

			this.card5Button.text = "text_show_card5";
			this.card5Button.setBounds(rb6);

		}
		this.readyButton.imageName = "big_green_btn";

		this.readyButton.text = "text_ready";
		this.readyButton.setBounds(rb1);

		// The show-card buttons are laid out only outside local games: card3 and cardTop on the
		// action bar, card2 and cardBottom above the hand, with their bottom at handTop.
		if (this.gameType != GameMode.LOCAL_GAME) {
			Rect rb2 = new Rect();
			rb2.bottom = Layout.actionBarTop;
			rb2.top = rb2.bottom - Layout.hugeRedBtnHeight;
			rb2.left = (Layout.screenWidth - Layout.hugeRedBtnWidth) / 2;
			rb2.right = rb2.left + Layout.hugeRedBtnWidth;
			this.card3Button.imageName = "huge_red_btn";

			this.card3Button.text = "text_show_card3";

			this.card3Button.setBounds(rb2);

			Rect rb5 = new Rect();
			rb5.bottom = Layout.actionBarTop;
			rb5.top = rb5.bottom - Layout.bigBlueBtnHeight;
			rb5.left = (Layout.screenWidth - Layout.bigBlueBtnWidth) / 2;
			rb5.right = rb5.left + Layout.bigBlueBtnWidth;
			this.cardTopButton.imageName = "big_red_btn";

			this.cardTopButton.text = "text_show_card";

			this.cardTopButton.setBounds(rb5);

			Rect rb4 = new Rect();
			rb4.bottom = Layout.handTop;
			rb4.top = rb4.bottom - Layout.hugeRedBtnHeight;
			rb4.left = (Layout.screenWidth - Layout.hugeRedBtnWidth) / 2;
			rb4.right = rb4.left + Layout.hugeRedBtnWidth;
			this.card2Button.imageName = "huge_red_btn";

			this.card2Button.text = "text_show_card2";

			this.card2Button.setBounds(rb4);

			Rect rb3 = new Rect();
			rb3.bottom = Layout.handTop;
			rb3.top = rb3.bottom - Layout.bigBlueBtnHeight;
			rb3.left = (Layout.screenWidth - Layout.bigBlueBtnWidth) / 2;
			rb3.right = rb3.left + Layout.bigBlueBtnWidth;
			this.cardBottomButton.imageName = "big_red_btn";

			this.cardBottomButton.text = "text_show_card";

			this.cardBottomButton.setBounds(rb3);
		}

		Rect rb1l = new Rect();
		rb1l.bottom = Layout.actionBarTop;
		rb1l.top = rb1l.bottom - Layout.bigBlueBtnHeight;
		// rb1l ends at (W - y)/2 and rb2l starts at (W + y)/2, so the bidding pair is centred with
		// gap y; e.g. W 800, y 20 and width 200 give 190..390 and 410..610.
		rb1l.left = (Layout.screenWidth - y) / 2 - Layout.bigBlueBtnWidth;
		rb1l.right = rb1l.left + Layout.bigBlueBtnWidth;
		this.bqButton.imageName = "big_red_btn";

		this.bqButton.text = "text_bq";

		this.bqButton.setBounds(rb1l);

		// bq and bj share one rectangle, as do qdz and jdz below; updateButtons never adds both
		// members of a pair in the same state.
		this.bjButton.imageName = "big_red_btn";

		this.bjButton.text = "text_bj";

		this.bjButton.setBounds(rb1l);

		Rect rb2l = new Rect();
		rb2l.bottom = Layout.actionBarTop;
		rb2l.top = rb2l.bottom - Layout.bigBlueBtnHeight;
		rb2l.left = y + rb1l.right;
		rb2l.right = rb2l.left + Layout.bigBlueBtnWidth;
		this.qdzButton.imageName = "big_blue_btn";

		this.qdzButton.text = "text_qdz";

		this.qdzButton.setBounds(rb2l);

		this.jdzButton.imageName = "big_blue_btn";

		this.jdzButton.text = "text_jdz";

		this.jdzButton.setBounds(rb2l);

		Sprite talkIcon = CardAssets.getSprite("game_icon_talk");
		Sprite logoIcon = CardAssets.getSprite("logo_active");
		// Offsetting by half of the logo width plus the talk width centres the talk icon over the
		// logo's span: its centre lands at W - logoW/2, the same as the logo's centre.
		int disTalkToRight = (logoIcon.getFrame().getWidth() + talkIcon.getFrame().getWidth()) / 2;
		Rect talkButtonRect = new Rect();
		Rect sendButtonRect = new Rect();
		talkButtonRect.bottom = Layout.actionBarTop;
		sendButtonRect.bottom = talkButtonRect.bottom;
		talkButtonRect.top = talkButtonRect.bottom - Layout.blueBtnHeight;
		sendButtonRect.top = talkButtonRect.top;
		talkButtonRect.left = Layout.screenWidth - disTalkToRight;
		talkButtonRect.right = talkButtonRect.left + talkIcon.getFrame().getWidth();
		sendButtonRect.right = Layout.screenWidth;
		sendButtonRect.left = Layout.screenWidth - logoIcon.getFrame().getWidth();

		this.talkButtonItem.imageName = "game_icon_talk";

		this.talkButtonItem.text = "text_sendtalk";

		this.talkButtonItem.setBounds(talkButtonRect);
		this.talkButtonItem.setLogoBounds(sendButtonRect);

		// 按钮在x方向平分剩余宽度，间隔最多为50px
		int xGap = (Layout.screenWidth - dimens.getDimensionForScreen(105) - logoIcon.getFrame().getWidth())
				- (4 * Layout.blueBtnWidth);
		// What is left after the reserved width, the logo and four button widths is split into
		// three gaps between four buttons; e.g. 1280 - 100 - 100 - 480 = 600 gives 200, which is
		// clamped to 50, while 800 gives 120 / 3 = 40, which is kept.
		xGap /= 3;
		if (xGap > 50) {
			xGap = 50;
		}

		Rect rect = new Rect();
		rect.bottom = Layout.actionBarTop;
		rect.top = rect.bottom - Layout.blueBtnHeight;
		// Outside local games the row ends where the logo area begins, leaving the right edge to
		// the talk and logo bounds.
		if (this.gameType != GameMode.LOCAL_GAME) {
			rect.right = Layout.screenWidth - logoIcon.getFrame().getWidth();
		} else {
			rect.right = Layout.screenWidth - dimens.getDimensionForScreen(106);
		}
		rect.left = rect.right - Layout.blueBtnWidth;
		this.sendCardButton.imageName = "green_btn";

		this.sendCardButton.text = "text_send_card";

		this.sendCardButton.setBounds(rect);

		this.sendCardDisabledButton.imageName = "other_btn_disable";

		this.sendCardDisabledButton.text = "text_send_card";

		this.sendCardDisabledButton.setBounds(rect);

		// cue, repick and pass are placed right to left from the send button, each one xGap
		// further left.
		Rect rb2r_1 = new Rect();
		rb2r_1.bottom = Layout.actionBarTop;
		rb2r_1.top = rb2r_1.bottom - Layout.blueBtnHeight;
		rb2r_1.right = rect.left - xGap;
		rb2r_1.left = rb2r_1.right - Layout.blueBtnWidth;
		this.cueButton.imageName = "blue_btn";

		this.cueButton.text = "text_cue";

		this.cueButton.setBounds(rb2r_1);

		Rect rb2r_2 = new Rect();
		rb2r_2.bottom = Layout.actionBarTop;
		rb2r_2.top = rb2r_2.bottom - Layout.blueBtnHeight;
		rb2r_2.right = rb2r_1.left - xGap;
		rb2r_2.left = rb2r_2.right - Layout.blueBtnWidth;
		this.repickButton.imageName = "blue_btn";

		this.repickButton.text = "text_repick";

		this.repickButton.setBounds(rb2r_2);

		this.repickDisabledButton.imageName = "other_btn_disable";

		this.repickDisabledButton.text = "text_repick";

		this.repickDisabledButton.setBounds(rb2r_2);

		Rect rb2r = new Rect();
		rb2r.bottom = Layout.actionBarTop;
		rb2r.top = rb2r.bottom - Layout.blueBtnHeight;
		rb2r.right = rb2r_2.left - xGap;
		rb2r.left = rb2r.right - Layout.blueBtnWidth;
		this.passButton.imageName = "red_btn";

		this.passButton.text = "text_pass";

		this.passButton.setBounds(rb2r);
	}

	/**
	 * 手指抬起时，若仍在按下的按钮上则触发该按钮
	 */
	public void onTouchRelease(TouchEvent event) {
		for (int i = 0; i < buttons.size(); i++) {
			MenuButton button = (MenuButton) buttons.get(i);
			// Every active button loses its pressed look first, whether or not the release lands
			// on it.
			button.pressed = false;
		}
		for (int i = 0; i < this.buttons.size(); i++) {
			MenuButton button = (MenuButton) buttons.get(i);
			// The listener fires only when the release point is inside pressedButton, so lifting
			// elsewhere cancels the press; other buttons under the point are skipped.
			if (button.contains(event.x, event.y)) {
				if (pressedButton != buttons.get(i)) {
					continue;
				}
				gameSession.getButtonListener().onButtonPressed(pressedButton.buttonId);
				continue;
			}
		}
	}

	public boolean onTouchPress(TouchEvent event) {
		// Cleared first so that a press missing every button cannot leave an earlier target armed
		// for onTouchRelease.
		pressedButton = null;
		for (int i = 0; i < buttons.size(); i++) {
			MenuButton button = (MenuButton) buttons.get(i);
			// The first active button containing the point wins; any overlapping button later in
			// the list is never hit.
			if (button.contains(event.x, event.y)) {
				button.pressed = true;
				pressedButton = button;
				return true;
			}
		}
		return false;
	}

	/**
	 * When fakeAllInvisible is true, the state-driven buttons are left out, while the talk button
	 * and the dealing-phase show-card button are still added.
	 */
	public void updateButtons(boolean fakeAllInvisible) {
		GameMode roundType = this.gameSession.getRoundState().getMode();
		PlayerInfo currentPlayer = gameSession.getPlayerSource().getHost();
		boolean manageOn = isAnyManaged();
		// Bounds depend on the mode, so they are recomputed on the first call or after a mode
		// switch; otherwise the earlier rectangles stay.
		if (gameType == null || gameType != roundType) {
			gameType = roundType;
			layoutButtons();
		}
		// The list is rebuilt from scratch on each call, so a button stays active only while the
		// current state adds it.
		buttons.clear();
		if (roundType != GameMode.LOCAL_GAME) {
			buttons.add(talkButtonItem);
			if (currentPlayer.state == GameState.DISTRIBUTING_CARDS) {
				// If no player has hasPlayed set, card3Button is offered; otherwise cardTopButton
				// appears only while the host itself has not played.
				if (!manageOn) {
					buttons.add(card3Button);
				} else {
					if (!currentPlayer.hasPlayed) {
						buttons.add(cardTopButton);
					}
				}
			}
		}
		if (!fakeAllInvisible) {
			switch (currentPlayer.state) {
			case NEED_LAND_SCORE:
				buttons.add(qdzButton);
				buttons.add(bqButton);
				break;
			case NEED_JIAO_SCORE:
				buttons.add(jdzButton);
				buttons.add(bjButton);
				break;
			case DIZHU_NEED_SEND_FIRST_CARDS:
				if (gameType != GameMode.LOCAL_GAME) {
					// Same rule as the dealing phase, using card2Button and cardBottomButton above
					// the hand.
					if (!manageOn) {
						buttons.add(card2Button);
					} else {
						if (!currentPlayer.hasPlayed) {
							buttons.add(cardBottomButton);
						}
					}
				}
			// DIZHU_NEED_SEND_FIRST_CARDS has no break, so the landlord's first turn also falls
			// through to this case and gets the repick, cue and send buttons.
			case NEED_SEND_OUT_CARDS:
				// For repick and for send, the card selector decides whether the enabled or the
				// disabled variant is added.
				if (gameSession.getCardSelector().hasStandOutCards()) {
					buttons.add(repickButton);
				} else {
					buttons.add(repickDisabledButton);
				}
				buttons.add(cueButton);

				if (gameSession.getCardSelector().canSendSelected()) {
					buttons.add(sendCardButton);
				} else {
					buttons.add(sendCardDisabledButton);
				}
				break;
			case NEED_RESPONSE_CARDS:
				// Responding adds pass ahead of the same repick, cue and send set.
				buttons.add(passButton);
				if (gameSession.getCardSelector().hasStandOutCards()) {
					buttons.add(repickButton);
				} else {
					buttons.add(repickDisabledButton);
				}
				buttons.add(cueButton);
				if (gameSession.getCardSelector().canSendSelected()) {
					buttons.add(sendCardButton);
				} else {
					buttons.add(sendCardDisabledButton);
				}
				break;
			case BEFORE_READY:
				buttons.add(readyButton);
				if (this.gameType != GameMode.LOCAL_GAME) {
					buttons.add(card5Button);
				}
				break;
			}
		}
	}

	private boolean isAnyManaged() {
		PlayerInfo player = gameSession.getPlayerSource().getHost();
		PlayerInfo shangjia = gameSession.getPlayerSource().getPlayer1();
		PlayerInfo xiajia = gameSession.getPlayerSource().getPlayer2();
		// True if the host or either other player is non-null with hasPlayed set; a null player
		// counts as false.
		boolean manageOn = (player != null && player.hasPlayed) || (shangjia != null && shangjia.hasPlayed)
				|| (xiajia != null && xiajia.hasPlayed);
		return manageOn;
	}

	public void refresh() {
		// Calls reset on active buttons only.
		for (int i = 0; i < buttons.size(); i++) {
			MenuButton button = (MenuButton) buttons.get(i);
			button.reset();
		}
	}
}
