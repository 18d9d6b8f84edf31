/*
 * Loads card assets off the main thread, then marks the screen manager ready. doInBackground calls
 * runInit on a worker thread, which loads CardAssets, initialises CardRenderer and builds the
 * table screen into owner.gameScreen. onPostExecute then calls onPostInit on the main thread,
 * which sets initDone and runs any queued panel entry. requestExit, called from onDestroyInit,
 * makes both steps drop their result.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.os.AsyncTask;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.game.hud.CardRenderer;

class InitAssetsTask extends AsyncTask {
    final GameScreenManager owner;
    /**
     * Worker thread id, kept only for the requestExit log line.
     */
    private long threadId;
    /**
     * Written by requestExit on the main thread and read in both phases.
     */
    private boolean exitRequested = false;

    InitAssetsTask(GameScreenManager owner) {
        this.owner = owner;
    }

    protected Void runInit(Void avoid[]) {
        threadId = Thread.currentThread().getId();
        if (Debug.debugEnabled) {
            Log.d("JuneGame", (new StringBuilder()).append("Do Init task - start, + ")
                    .append(Thread.currentThread().getId()).toString());
        }
        try {
            boolean loaded = CardAssets.loadAssets(owner.activity.getApplicationContext());
            // Checked after loading, so an exit during the load skips building the screen whether
            // or not the load succeeded.
            if (exitRequested) {
                if (Debug.debugEnabled) {
                    Log.d("JuneGame", (new StringBuilder())
                            .append("Do Init task - assets init failed, but screen is exited, + ")
                            .append(Thread.currentThread().getId()).toString());
                }
                return null;
            }
            // A failed load returns with gameScreen still null, which keeps initDone false.
            if (!loaded) {
                return null;
            } else {
                if (Debug.debugEnabled) {
                    Log.d("JuneGame",
                            (new StringBuilder()).append("Do Init task - finish assets init, + ")
                                    .append(Thread.currentThread().getId()).toString());
                }
                CardRenderer.init(owner.activity.getApplicationContext());
                // Built on the worker thread, using the session that the manager created in
                // createViews.
                owner.gameScreen = new com.solrirel.game.doudizhu.activities.common.GameScreen(owner.activity,
                        owner.activity, owner.session);
            }
        } catch (Throwable ex) {
            // After an exit, errors are only logged. Otherwise they are rethrown and the task
            // fails.
            if (exitRequested) {
                Log.v("JuneGame", (new StringBuilder()).append("Screen is exited, InitAscyTask exception.")
                        .append(ex.toString()).toString());
            } else {
                Log.v("JuneGame", (new StringBuilder()).append("InitAscyTask exception.").append(ex.toString())
                        .append(",").append(Thread.currentThread().getId()).toString());
                throw new RuntimeException(ex);
            }
        }
        if (Debug.debugEnabled) {
            Log.d("JuneGame",
                    (new StringBuilder()).append("Do Init task - end, + ").append(Thread.currentThread().getId())
                            .toString());
        }
        return null;
    }

    // 图片没有加载成功时牌桌屏幕不存在，不算初始化完成
    protected void onPostInit(Void avoid) {
        if (!exitRequested && owner.gameScreen != null) {
            owner.initDone = true;
            // The entry runs only while the loading dialog is still open; a dismissed dialog means
            // it is never run.
            if (owner.dialog != null && owner.pendingAction != null) {
                owner.pendingAction.run();
                owner.pendingAction = null;
            }
        }
    }

    public void requestExit() {
        exitRequested = true;
        if (Debug.debugEnabled) {
            Log.d("JuneGame", (new StringBuilder()).append("Do Init task - set exit + ").append(threadId).toString());
        }
    }

    /**
     * Runs on the worker thread; the arguments from initViews are ignored.
     */
    protected Object doInBackground(Object aobj[]) {
        return runInit((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        onPostInit((Void) obj);
    }
}
