package com.solrirel.game.doudizhu.activities.game;

import android.view.View;
import android.view.animation.Animation;

class SlideInListener implements Animation.AnimationListener {
    final PanelAnimator owner;

    SlideInListener(PanelAnimator animator) {
        this.owner = animator;
    }

    public void onAnimationStart(Animation animation) {
        this.owner.notifyEntering(this.owner.fromState, this.owner.toState);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    // 旧面板滑出后隐藏，再显示新面板并开始第二段动画
    public void onAnimationEnd(Animation animation) {
        this.owner.fromView.setVisibility(View.GONE);
        this.owner.notifyLeaving(this.owner.fromState, this.owner.toState);
        this.owner.toView.setVisibility(View.VISIBLE);
        if (this.owner.animationsSupported)
            this.owner.toView.startAnimation(this.owner.secondAnim);
    }
}
