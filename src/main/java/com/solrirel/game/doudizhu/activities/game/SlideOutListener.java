/*
 * Reports a two-panel slide as entered at start and left at end, each time with toState before
 * fromState.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener {
    final PanelAnimator owner;

    SlideOutListener(PanelAnimator animator) {
        this.owner = animator;
    }

    public void onAnimationStart(Animation animation) {
        this.owner.notifyEntered(this.owner.toState, this.owner.fromState);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Cleared before notifyLeft, so listeners already see isAnimating() return false.
        this.owner.animating = false;
        this.owner.notifyLeft(this.owner.toState, this.owner.fromState);
    }
}
