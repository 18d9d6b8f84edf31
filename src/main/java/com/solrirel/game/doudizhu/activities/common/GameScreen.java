/*
 * Runs the game table screen: it binds each HUD panel to one GameController, polls them on every
 * update for changes, routes touch input and paints them in layers. update returns whether a
 * redraw is needed: always when touch events arrived, otherwise when the controller or a panel
 * reports a change. A press decides which area owns the gesture, and the following moves and
 * releases go only to that area. In local games a sex picker dialog is shown more than 600 ms
 * after the screen starts waiting, until its dismissal writes the preference.
 */
package com.solrirel.game.doudizhu.activities.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.view.anim.AnimationManager;
import com.solrirel.game.doudizhu.activities.game.hud.CardCounter;
import com.solrirel.game.doudizhu.activities.game.hud.CardTableController;
import com.solrirel.game.doudizhu.activities.game.hud.ClockPanel;
import com.solrirel.game.doudizhu.activities.game.hud.ComputerButtons;
import com.solrirel.game.doudizhu.activities.game.hud.GameInfoPanel;
import com.solrirel.game.doudizhu.activities.game.hud.GameOverPanel;
import com.solrirel.game.doudizhu.activities.game.hud.LeftNamePanel;
import com.solrirel.game.doudizhu.activities.game.hud.MenuButtons;
import com.solrirel.game.doudizhu.activities.game.hud.PlayerPanel;
import com.solrirel.game.doudizhu.activities.game.hud.RightNamePanel;
import com.solrirel.game.doudizhu.activities.settings.SexPickerDialog;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.BaseScreen;
import com.solrirel.game.uiframework.Graphics;
import com.solrirel.game.uiframework.Engine;
import com.solrirel.game.uiframework.TouchEvent;

import java.util.List;

/**
 * 当前的游戏界面类
 * 
 * @ClassName: GameScreen
 */
public class GameScreen extends BaseScreen {
	private GameController gameSession;
	private Graphics canvas;
	private MenuButtons headerButtons;
	private ComputerButtons computerButtons;
	/**
	 * Area that took the last press; it decides where the following move and release events go.
	 */
	private TouchArea touchArea = TouchArea.OTHER;
	private AnimationManager animationManager = new AnimationManager();
	/** 桌面上的牌 */
	private CardTableController cardArea = new CardTableController();
	private GameOverPanel gameOverPanel = new GameOverPanel();
	private PlayerPanel playerPanel = new PlayerPanel();
	private CardCounter cardCounter = new CardCounter();
	private LeftNamePanel leftNamePanel = new LeftNamePanel();
	private RightNamePanel rightNamePanel = new RightNamePanel();
	private GameInfoPanel gameInfoPanel = new GameInfoPanel();
	private ClockPanel clockPanel = new ClockPanel();
	/**
	 * True until the first draw completes; onBackPressed ignores back until then.
	 */
	private boolean firstFrame = true;
	private boolean showSexPrompt;

	/**
	 * Package-visible so that SexPromptListener can clear it when the dialog closes.
	 */
	boolean sexPromptShowing;
	/**
	 * -1 means no wait has started; the first update that wants the prompt records the time.
	 */
	private long lastPromptTime = -1;

	private DialogInterface.OnDismissListener dismissListener = new SexPromptListener(this);

	/**
	 * Field initializers run after super(engine, ctx) returns, so this reads the context that the
	 * BaseScreen constructor left; SexPromptListener writes through the same object.
	 */
	SharedPreferences prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);

	public GameScreen(Engine engine, Context ctx, GameController gameSession) {
		super(engine, ctx);
		this.gameSession = gameSession;
		headerButtons = new MenuButtons();
		computerButtons = new ComputerButtons();
		initPanels();
	}

	private void initPanels() {
		Layout.computeLayout();
		computerButtons.bind(gameSession);
		headerButtons.init(context, gameSession);
		cardArea.init(context, gameSession);
		this.gameOverPanel.bind(gameSession);
		this.playerPanel.bind(gameSession);
		this.leftNamePanel.bind(gameSession);
		this.rightNamePanel.bind(gameSession);
		this.gameInfoPanel.bind(gameSession);
		this.cardCounter.bind(gameSession);
		this.clockPanel.initPaints();
		this.animationManager.init(gameSession);
	}

	public void onEnter() {
		firstFrame = true;
		if (gameSession.getRoundState().getMode() == GameMode.LOCAL_GAME) {
			// The prompt stays on by default until the preference has been written as false.
			showSexPrompt = prefs.getBoolean("not_set_sex", true);
		} else {
			showSexPrompt = false;
		}
		cardArea.reset();
		headerButtons.reset();
		animationManager.reset();
		gameOverPanel.reset();
		cardCounter.reset();
		playerPanel.reset();
	}

	@Override
	public boolean update(float deltaTime) {
		boolean needDraw = false;
		if (showSexPrompt && !sexPromptShowing) {
			if (lastPromptTime == -1) {
				lastPromptTime = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - lastPromptTime > 600) {
				sexPromptShowing = true;
				showSexPrompt = false;
				SexPickerDialog dialog = new SexPickerDialog(context, dismissListener);
				dialog.show();
			}
		}
		needDraw = gameSession.checkRefresh();
		boolean playersDirty = playerPanel.update();
		boolean cardsDirty = cardArea.updateState();
		boolean scoresDirty = cardCounter.update();
		// gameOverPanel.update runs only when cardCounter reports no change, so it is skipped on
		// frames where the counter changed.
		if (!scoresDirty) {
			scoresDirty = gameOverPanel.update();
		}
		boolean animationsDirty = animationManager.update();
		// These refresh calls do not feed into the redraw decision.
		computerButtons.refreshState();
		gameInfoPanel.refresh();
		leftNamePanel.refresh();
		rightNamePanel.refresh();
		this.headerButtons.setPromptVisible(showSexPrompt || sexPromptShowing);
		List<TouchEvent> events = engine.getInput().getEvents();
		// With input pending, the dirty flags computed above are ignored and the frame is always
		// drawn.
		if (events != null && events.size() != 0) {
			handleEvents(events);
			// 有触摸事件时总是重绘
			needDraw = true;
		} else {
			needDraw = needDraw || cardsDirty || scoresDirty || animationsDirty || playersDirty;
		}
		return needDraw;
	}

	private void handleEvents(List<TouchEvent> events) {
		// type: 0 按下, 1 抬起, 2 移动
		for (TouchEvent event : events) {
			if (event.type == 1) {
				// A release goes only to the area that took the press; OTHER drops it.
				switch (touchArea) {
				case CARDS:
					cardArea.onTouchUp(event);
					break;
				case HEADER_BUTTONS:
					headerButtons.onTouchUp(event);
					break;
				case ANDROID_BUTTONS:
					computerButtons.onTouchUp(event);
					break;
				case OTHER:
				default:
					break;
				}

			} else if (event.type == 2) {
				// Only the card area tracks moves.
				switch (touchArea) {
				case CARDS:
					cardArea.onTouchMove(event);
				default:
					break;
				}
			} else if (event.type == 0) {
				// Areas are asked in the order cards, header buttons, computer buttons; the first
				// that accepts the press owns the gesture, and if none does, the area becomes
				// OTHER.
				if (cardArea.onTouchDown(event)) {
					touchArea = TouchArea.CARDS;
					continue;
				}
				if (headerButtons.onTouchDown(event)) {
					touchArea = TouchArea.HEADER_BUTTONS;
					continue;
				}
				if (computerButtons.onTouchDown(event)) {
					touchArea = TouchArea.ANDROID_BUTTONS;
					continue;
				}
				touchArea = TouchArea.OTHER;
			}
		}
	}

	@Override
	public void draw(float deltaTime) {
	    canvas=engine.getCanvas();
	    // Layers are painted back to front, so later calls such as the animations, the card
	    // counter and the clock draw over the table and the panels.
	    drawBackground();
		this.computerButtons.draw(canvas);
		drawPanels(canvas);
		this.playerPanel.draw(canvas);
		this.cardArea.draw(canvas);
		this.gameOverPanel.draw(canvas);
		this.headerButtons.draw(canvas);
		this.animationManager.render(canvas);
		this.cardCounter.draw(canvas);
		this.clockPanel.draw(canvas);
		// Game start is signalled once, after the first complete frame has been painted.
		if (firstFrame) {
			firstFrame = false;
			GameContext.getInstance().onGameStart();
		}
	}

	private void drawBackground() {
		//绘制背景
        Sprite bg = CardAssets.getSprite("background");
        bg.setTarget(canvas);
        bg.drawRegion(0, 0, 0, 0, Layout.screenWidth, Layout.screenHeight);
        //绘制斗地主
        Sprite bgText = CardAssets.getSprite("background_text");
        bgText.setTarget(canvas);
        // The title image is centred horizontally, with its bottom edge on handTop.
        bgText.drawAt((Layout.screenWidth-bgText.getFrame().getWidth())/2,  Layout.handTop - bgText.getFrame().getHeight());
        
	}

	private void drawPanels(Graphics canvas) {
		gameInfoPanel.draw(canvas);
		leftNamePanel.draw(canvas);
		rightNamePanel.draw(canvas);
	}

	 
	@Override
	public boolean onBackPressed() {
		// Before the first frame, back is swallowed without any action; returning true always
		// consumes the key.
		if (!this.firstFrame) {
			gameSession.getButtonListener().onButtonPressedDefault();
		}
		return true;
	}

	public void onPause() {
		// Pauses the card area's timer and the player panel; onResume restarts both.
		cardArea.pauseTimer();
		playerPanel.pause();
	}

	public void onResume() {
		cardArea.resumeTimer();
		playerPanel.resume();
	}

	public void onDestroy() {

	}

}
