/*
 * Replays the show listener's start and end callbacks back to back, with no Animation object, once
 * the panel has been drawn.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.view.animation.Animation;

import com.solrirel.game.doudizhu.activities.game.basicscreens.ScreenCallback;

class DrawFinishedCallback implements ScreenCallback {
    final PanelAnimator owner;

    DrawFinishedCallback(PanelAnimator animator) {
        this.owner = animator;
    }

    public void onFinished() {
        // Start before end, the same order a real animation would report them in.
        this.owner.showListener.onAnimationStart((Animation) null);
        this.owner.showListener.onAnimationEnd((Animation)null);
    }
}
