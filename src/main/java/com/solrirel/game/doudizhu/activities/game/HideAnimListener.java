/*
 * Reports a single panel's slide-out. At start it sends entering with (fromState, GAMING) and
 * entered with (GAMING, fromState). At end it sends leaving and left in the same pattern, then
 * hides the panel and clears the owner's animating flag.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.view.View;
import android.view.animation.Animation;

class HideAnimListener implements Animation.AnimationListener {
    final PanelAnimator owner;

    HideAnimListener(PanelAnimator animator) {
        this.owner = animator;
    }

    public void onAnimationStart(Animation animation) {
        this.owner.notifyEntering(this.owner.fromState, GameScreen.GAMING);
        this.owner.notifyEntered(GameScreen.GAMING, this.owner.fromState);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.owner.notifyLeaving(this.owner.fromState, GameScreen.GAMING);
        this.owner.notifyLeft(GameScreen.GAMING, this.owner.fromState);
        // GONE also takes the panel out of layout, and the flag is cleared only after every
        // listener has been told.
        this.owner.fromView.setVisibility(View.GONE);
        this.owner.animating = false;
    }
}
