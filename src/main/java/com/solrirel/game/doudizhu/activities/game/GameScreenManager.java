/*
 * Runs the game's menu shell and hands control over to a running game. A singleton created by init
 * holds the menu views and slides between them through a PanelAnimator, which notifies the
 * registered GameStateListener objects. ScreenStateListener is one of them, and it writes state
 * and gameRunning back into this class. initViews must run once before any navigation: it inflates
 * the host layout, creates the animator, controller and session, and starts InitAssetsTask. Game
 * panels are entered through switchPanel. It enters at once if assets are loaded; otherwise it
 * parks the entry in pendingAction behind a loading dialog until the task finishes.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ProportionUtil;
import com.solrirel.game.doudizhu.activities.common.GameDialog;
import com.solrirel.game.doudizhu.activities.game.basicscreens.ApGameScreen;
import com.solrirel.game.doudizhu.activities.game.basicscreens.BitmapRecycler;
import com.solrirel.game.doudizhu.activities.game.basicscreens.MultiGameScreen;
import com.solrirel.game.doudizhu.activities.multiplayer.session.ApHostGameManager;
import com.solrirel.game.doudizhu.activities.multiplayer.session.GameSession;
import com.solrirel.game.doudizhu.activities.multiplayer.session.LocalGameManager;
import com.solrirel.game.doudizhu.activities.multiplayer.session.WifiGameController;
import com.solrirel.game.doudizhu.activities.multiplayer.session.WifiHostGameManager;
import com.solrirel.game.doudizhu.activities.multiplayer.session.WifiJoinGameManager;
import com.solrirel.game.doudizhu.apwifi.ApGameController;
import com.solrirel.game.doudizhu.broadcast.BroadcastManager;
import com.solrirel.game.doudizhu.broadcast.MultiGameLogic;
import com.solrirel.game.doudizhu.broadcast.PlayerDataSender;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.uiframework.impl.GameFastRenderView;

import java.util.ArrayList;
import java.util.Iterator;

public class GameScreenManager {
    private static GameScreenManager instance;
    /**
     * Set to true by InitAssetsTask once the table screen exists, and reset to false by initViews.
     */
    boolean initDone;
    GameSession currentPanel;
    View personInfoView;
    com.solrirel.game.doudizhu.activities.common.GameScreen gameScreen;
    /**
     * Panel entry waiting for the assets. InitAssetsTask runs it only while dialog is still
     * non-null.
     */
    Runnable pendingAction;
    /**
     * The loading dialog from showDialog. DialogDismissListener resets it to null when it is
     * dismissed.
     */
    Dialog dialog;
    StartActivity activity;
    /**
     * True from startGame until ScreenStateListener sees GAMING being left. It gates onResume,
     * onPause, handleBack and the panel switches.
     */
    boolean gameRunning;
    /**
     * Written by ScreenStateListener.onLeft; handleBack branches on it.
     */
    GameScreen state;
    com.solrirel.game.doudizhu.core.GameController session;
    /**
     * Created by showApMulti and null until then, which is why the lifecycle callbacks check it.
     */
    public ApGameController apController;
    private Context context;
    private View startView;
    private View chooseGameView;
    private View wifiMultiView;
    private View apMultiView;
    private GameFastRenderView renderView;
    private FrameLayout rootLayout;
    private GameController controller;
    private WifiJoinGameManager apJoinPanel;
    private LocalGameManager localPanel;
    private WifiHostGameManager wifiHostPanel;
    private WifiGameController wifiJoinPanel;
    private ApHostGameManager apHostPanel;
    private PanelAnimator transitionManager;
    /**
     * Short guard set by enterPanel and cleared by onStart or by the timeout in isTransitioning.
     */
    private boolean transitionActive;
    private long transitionStart;
    /**
     * Passed to every animator call; clearViews empties it.
     */
    private ArrayList listeners;
    /**
     * While this list is non-empty, handleBack performs these callbacks instead of navigating.
     */
    private ArrayList pendingCallbacks;
    /**
     * Menu screen named by the last switchPanel; onStart and onStop hand it to the animator.
     */
    private GameScreen targetState;
    /**
     * Set by each navigation call. On PERSON_INFO, handleBack uses it to choose the wifi or the AP
     * return path.
     */
    private GameScreen lastState;
    private InitAssetsTask initTask;
    /**
     * Created on the first showWifiMulti; the wifi host and join paths read their listeners from
     * it.
     */
    private MultiGameLogic wifiHelper;

    private GameScreenManager(Context context) {
        state = GameScreen.START;
        listeners = new ArrayList();
        pendingCallbacks = new ArrayList();
        this.context = context;
        initTask = new InitAssetsTask(this);
        // Registered in the constructor, so it is the first listener in the list.
        addListener(new ScreenStateListener(this));
    }

    /**
     * Replaces any earlier instance.
     */
    public static void init(Context context) {
        instance = new GameScreenManager(context);
    }

    public static GameScreenManager getInstance() {
        ProportionUtil.noOp();
        return instance;
    }

    public void addListener(GameStateListener listener) {
        ProportionUtil.noOp();
        listeners.add(listener);
    }

    public void onResume() {
        // The game and AP scanning resume independently; either may apply alone.
        if (gameRunning)
            resumeGame();
        if (apController != null)
            apController.resumeScanning();
    }

    public void onPause() {
        if (gameRunning)
            pauseGame();
        if (apController != null)
            apController.pauseScanning();
    }

    public void onDestroyInit() {
        // Only sets the flag. A load already in progress still finishes, but its result is then
        // ignored.
        initTask.requestExit();
    }

    /**
     * Needs initViews to have run, because rootLayout and startView are used here. The background
     * callback is detached before the drawable is removed. Any Throwable from recycling ends the
     * recycling early without propagating.
     */
    public void clearViews() {
        listeners.clear();
        rootLayout.getBackground().setCallback(null);
        rootLayout.setBackgroundDrawable(null);
        try {
            BitmapRecycler.recycleChildren((ViewGroup) startView);
            BitmapRecycler.recycleChildren((ViewGroup) chooseGameView);
            if (wifiMultiView != null)
                BitmapRecycler.recycleChildren((ViewGroup) wifiMultiView);
            if (apMultiView != null)
                BitmapRecycler.recycleChildren((ViewGroup) apMultiView);
            if (personInfoView != null)
                BitmapRecycler.recycleChildren((ViewGroup) personInfoView);
        } catch (Throwable ex) {
        }
    }

    public boolean isBusy() {
        return isTransitioning() || transitionManager.isAnimating();
    }

    // The transition flag expires after one second.
    private boolean isTransitioning() {
        // Example: enterPanel at time T sets the flag. A query at T+500 ms returns true; a query
        // at T+1001 ms clears the flag and returns false. The flag is cleared only when it is
        // queried.
        if (transitionActive && System.currentTimeMillis() - transitionStart > 1000L)
            transitionActive = false;
        return transitionActive;
    }

    /**
     * Checks run in priority order. It returns true when the back press was consumed and false
     * when nothing matched, as on START, or when the game screen declines it.
     */
    public boolean handleBack() {
        boolean handled = false;
        if (transitionManager.isAnimating()) {
            handled = true;
        } else if (gameRunning) {
            handled = gameScreen.onBackPressed();
        } else if (pendingCallbacks.size() > 0) {
            // Every queued callback runs on each back press; the list is not cleared here.
            for (Iterator iterator = pendingCallbacks.iterator(); iterator.hasNext();) {
                Performable performable = (Performable) iterator.next();
                performable.perform();
            }

            handled = true;
        } else if (state == GameScreen.CHOOSE_GAME) {
            controller.playCancel();
            showChooseGame();
            handled = true;
        } else if (state == GameScreen.WIFI_MULTI_GAME) {
            controller.playCancel();
            showWifiMultiFromChoose();
            handled = true;
        } else if (state == GameScreen.AP_MULTI_GAME) {
            controller.playCancel();
            showApMultiFromChoose();
            handled = true;
        } else if (state == GameScreen.PERSON_INFO) {
            controller.playCancel();
            // lastState holds WIFI_MULTI_GAME or AP_MULTI_GAME after a person-info slide. Any
            // other value takes the AP path.
            if (lastState == GameScreen.WIFI_MULTI_GAME)
                showWifiPersonInfoBack();
            else
                showApPersonInfoBack();
            handled = true;
        }
        return handled;
    }

    public com.solrirel.game.doudizhu.activities.common.GameScreen getGameScreen() {
        return gameScreen;
    }

    /**
     * Must run only once per manager: InitAssetsTask is an AsyncTask, and a second execute on the
     * same instance throws IllegalStateException.
     */
    GameFastRenderView initViews(StartActivity activity, Bitmap bitmap) {
        this.activity = activity;
        FrameLayout view = (FrameLayout) View.inflate(activity, R.layout.game_host_view, null);
        activity.setContentView(view);
        rootLayout = (FrameLayout) activity.findViewById(R.id.game_main);
        renderView = (GameFastRenderView) view.findViewById(R.id.game_render_view);
        renderView.init(activity, bitmap);
        startView = activity.findViewById(R.id.start_screen);
        chooseGameView = activity.findViewById(R.id.choose_game_screen);
        // The background drawable is cached in CardAssets.background and reused on later calls.
        if (CardAssets.background != null) {
            rootLayout.setBackgroundDrawable(CardAssets.background);
        } else {
            CardAssets.background = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.game_background);
            rootLayout.setBackgroundDrawable(CardAssets.background);
        }
        createViews();
        // Reset before the task starts, so switchPanel queues its entries until onPostInit sets
        // the flag.
        initDone = false;
        initTask.execute(new Void[] { null, null, null });
        return renderView;
    }

    /**
     * GameController.init must have run earlier, otherwise controller is null and back navigation
     * fails at playCancel.
     */
    private void createViews() {
        transitionManager = new PanelAnimator(activity.getApplicationContext());
        controller = GameController.getInstance();
        session = new com.solrirel.game.doudizhu.core.GameController(activity);
    }

    /**
     * The game screen is entered before the flag is set, and then resumed through the same path
     * that onResume uses.
     */
    private void startGame() {
        gameScreen.onEnter();
        gameRunning = true;
        resumeGame();
    }

    private void resumeGame() {
        gameScreen.onResume();
        session.skipNextCheck();
        // The render view is made visible before it is resumed; pauseGame pauses it before hiding
        // it.
        renderView.setVisibility(View.VISIBLE);
        renderView.resume();
    }

    final void pauseGame() {
        gameScreen.onPause();
        // Teardown of the game screen happens only when the activity is finishing, not on an
        // ordinary pause.
        if (activity.isFinishing())
            gameScreen.onDestroy();
        renderView.pause();
        renderView.setVisibility(View.GONE);
    }

    public void onStart() {
        // Clears the one-second guard at once instead of waiting for the timeout.
        transitionActive = false;
        ProportionUtil.noOp();
        transitionManager.startSlideOut(rootLayout, targetState, listeners);
    }

    public void onStop() {
        ProportionUtil.noOp();
        // The slide back in happens only while a game is running.
        if (gameRunning)
            transitionManager.startSlideIn(rootLayout, targetState, listeners);
    }

    public void showChooseGame() {
        ProportionUtil.noOp();
        // Every show method ignores the call while the animator is animating, so a second tap
        // during a slide does nothing.
        if (!transitionManager.isAnimating()) {
            lastState = GameScreen.CHOOSE_GAME;
            transitionManager.startSlide(chooseGameView, startView, GameScreen.CHOOSE_GAME, GameScreen.START,
                    SlideDirection.ANIM_OUT_RIGHT, listeners);
        }
    }

    public void showStart() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            lastState = GameScreen.START;
            transitionManager.startSlide(startView, chooseGameView, GameScreen.START, GameScreen.CHOOSE_GAME,
                    SlideDirection.ANIM_OUT_LEFT, listeners);
        }
    }

    public void showWifiMulti() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            // The wifi screen is inflated and BroadcastManager initialised only on first use;
            // later calls reuse the view. The root of multi_game_screen is cast to both
            // PlayerDataSender and MultiGameScreen, so it must implement both.
            if (wifiMultiView == null) {
                BroadcastManager.init(activity.getApplicationContext());
                wifiMultiView = View.inflate(activity, R.layout.multi_game_screen, null);
                rootLayout.addView(wifiMultiView);
            }
            BroadcastManager.getInstance().setListener((PlayerDataSender) wifiMultiView);
            if (wifiHelper == null)
                wifiHelper = new MultiGameLogic(activity.getApplicationContext(), session);
            wifiHelper.setScreenController(BroadcastManager.getInstance());
            ((MultiGameScreen) wifiMultiView).setSendTalkMessage(BroadcastManager.getInstance().getChatCallback());
            lastState = GameScreen.CHOOSE_GAME;
            transitionManager.startSlide(chooseGameView, wifiMultiView, GameScreen.CHOOSE_GAME,
                    GameScreen.WIFI_MULTI_GAME, SlideDirection.ANIM_OUT_LEFT, listeners);
        }
    }

    public void showApMulti() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            if (apMultiView == null) {
                apMultiView = View.inflate(activity, R.layout.ap_game_screen, null);
                rootLayout.addView(apMultiView);
            }
            // apController is created once and bound to the screen; the root of ap_game_screen
            // must be an ApGameScreen.
            if (apController == null) {
                apController = new ApGameController(activity, session);
                apController.setApScreen((ApGameScreen) apMultiView);
            }
            lastState = GameScreen.CHOOSE_GAME;
            transitionManager.startSlide(chooseGameView, apMultiView, GameScreen.CHOOSE_GAME, GameScreen.AP_MULTI_GAME,
                    SlideDirection.ANIM_OUT_LEFT, listeners);
        }
    }

    public void showWifiMultiFromChoose() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            lastState = GameScreen.WIFI_MULTI_GAME;
            transitionManager.startSlide(wifiMultiView, chooseGameView, GameScreen.WIFI_MULTI_GAME,
                    GameScreen.CHOOSE_GAME, SlideDirection.ANIM_OUT_RIGHT, listeners);
        }
    }

    public void showApMultiFromChoose() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            lastState = GameScreen.AP_MULTI_GAME;
            transitionManager.startSlide(apMultiView, chooseGameView, GameScreen.AP_MULTI_GAME, GameScreen.CHOOSE_GAME,
                    SlideDirection.ANIM_OUT_RIGHT, listeners);
        }
    }

    public void showWifiPersonInfo() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            // The person-info view is shared by the wifi and AP paths and inflated only once.
            if (personInfoView == null) {
                personInfoView = View.inflate(activity, R.layout.person_info_screen, null);
                rootLayout.addView(personInfoView);
            }
            lastState = GameScreen.WIFI_MULTI_GAME;
            transitionManager.startSlide(wifiMultiView, personInfoView, GameScreen.WIFI_MULTI_GAME,
                    GameScreen.PERSON_INFO, SlideDirection.ANIM_OUT_LEFT, listeners);
        }
    }

    public void showApPersonInfo() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            if (personInfoView == null) {
                personInfoView = View.inflate(activity, R.layout.person_info_screen, null);
                rootLayout.addView(personInfoView);
            }
            lastState = GameScreen.AP_MULTI_GAME;
            transitionManager.startSlide(apMultiView, personInfoView, GameScreen.AP_MULTI_GAME,
                    GameScreen.PERSON_INFO, SlideDirection.ANIM_OUT_LEFT, listeners);
        }
    }

    public void showWifiPersonInfoBack() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            lastState = GameScreen.PERSON_INFO;
            transitionManager.startSlide(personInfoView, wifiMultiView, GameScreen.PERSON_INFO,
                    GameScreen.WIFI_MULTI_GAME, SlideDirection.ANIM_OUT_RIGHT, listeners);
        }
    }

    public void showApPersonInfoBack() {
        ProportionUtil.noOp();
        if (!transitionManager.isAnimating()) {
            lastState = GameScreen.PERSON_INFO;
            transitionManager.startSlide(personInfoView, apMultiView, GameScreen.PERSON_INFO, GameScreen.AP_MULTI_GAME,
                    SlideDirection.ANIM_OUT_RIGHT, listeners);
        }
    }

    public void showLocalGame() {
        ProportionUtil.noOp();
        // Panels are created on first use and reused after that. The call is ignored while a game
        // runs or a slide is animating.
        if (!gameRunning && !transitionManager.isAnimating()) {
            if (localPanel == null)
                localPanel = new LocalGameManager(activity.getApplicationContext(), session);
            switchPanel(localPanel, GameScreen.CHOOSE_GAME);
        }
    }

    private void showDialog() {
        // Only one loading dialog is kept: any earlier one is dismissed before the new one is
        // built.
        if (dialog != null)
            dialog.dismiss();
        dialog = new GameDialog(context, R.style.ThemeDialogCustom_Dark, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.setContentView(R.layout.message_box_loading_game);
        dialog.show();
    }

    public void showWifiHostGame() {
        ProportionUtil.noOp();
        if (!gameRunning && !transitionManager.isAnimating()) {
            if (wifiHostPanel == null)
                wifiHostPanel = new WifiHostGameManager(activity.getApplicationContext(), session);
            // Requires wifiHelper, which showWifiMulti creates.
            wifiHostPanel.setCallbacks(wifiHelper.getSeatListener(), wifiHelper.getPlayerInfoListener());
            switchPanel(wifiHostPanel, GameScreen.WIFI_MULTI_GAME);
        }
    }

    public void showWifiJoinGame(ConnectTarget host) {
        ProportionUtil.noOp();
        if (!gameRunning && !transitionManager.isAnimating()) {
            if (wifiJoinPanel == null)
                wifiJoinPanel = new WifiGameController(activity.getApplicationContext(), session);
            // The cached join panel gets the new host on every call.
            wifiJoinPanel.setServerInfo(host);
            wifiJoinPanel.setGameCallbacks(wifiHelper.getRoomListener(), wifiHelper.getPlayerInfoListener());
            switchPanel(wifiJoinPanel, GameScreen.WIFI_MULTI_GAME);
        }
    }

    public void showApHostGame() {
        ProportionUtil.noOp();
        if (!gameRunning && !transitionManager.isAnimating()) {
            // apController is passed as it stands; it is null if the AP screen was never opened.
            if (apHostPanel == null)
                apHostPanel = new ApHostGameManager(context, session, apController);
            switchPanel(apHostPanel, GameScreen.AP_MULTI_GAME);
        }
    }

    public void showApJoinGame(ConnectTarget host) {
        ProportionUtil.noOp();
        if (!gameRunning && !transitionManager.isAnimating()) {
            if (apJoinPanel == null)
                apJoinPanel = new WifiJoinGameManager(activity.getApplicationContext(), session);
            apJoinPanel.setServerInfo(host);
            // Requires apController from showApMulti.
            apJoinPanel.setListeners(apController.getPlayerListener(), apController.getGameListener());
            switchPanel(apJoinPanel, GameScreen.AP_MULTI_GAME);
        }
    }

    // Until the assets are loaded, a waiting dialog is shown and the panel is entered afterwards.
    private void switchPanel(GameSession newPanel, GameScreen newState) {
        // targetState is set on both paths, lastState only when the panel is entered at once.
        targetState = newState;
        if (!initDone) {
            // Replaces any earlier queued entry, so only the latest request runs after loading.
            pendingAction = new PendingScreenRunnable(this, newPanel);
            showDialog();
        } else {
            lastState = newState;
            pendingAction = null;
            enterPanel(newPanel);
        }
    }

    void enterPanel(GameSession panel) {
        // Starts the guard window that isBusy reports.
        transitionActive = true;
        transitionStart = System.currentTimeMillis();
        CardAssets.addBackground();
        // Stored before starting, because ScreenStateListener stops this panel when GAMING is
        // left.
        currentPanel = panel;
        currentPanel.start();
        startGame();
    }
}
