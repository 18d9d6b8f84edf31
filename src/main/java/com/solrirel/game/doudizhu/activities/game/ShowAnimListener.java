/*
 * Mirrors the hide listener for a panel sliding in, with each notification's state arguments in
 * the opposite order.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimListener implements Animation.AnimationListener {
    final PanelAnimator owner;

    ShowAnimListener(PanelAnimator animator) {
        this.owner = animator;
    }

    public void onAnimationStart(Animation animation) {
        // The panel is made visible before any listener hears of the change.
        this.owner.fromView.setVisibility(View.VISIBLE);
        this.owner.notifyEntering(GameScreen.GAMING, this.owner.fromState);
        this.owner.notifyEntered(this.owner.fromState, GameScreen.GAMING);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.owner.notifyLeaving(GameScreen.GAMING, this.owner.fromState);
        this.owner.notifyLeft(this.owner.fromState, GameScreen.GAMING);
        this.owner.animating = false;
    }
}
