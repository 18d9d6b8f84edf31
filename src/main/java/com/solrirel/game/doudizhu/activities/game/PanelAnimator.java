/*
 * Runs slide transitions between game panels and reports each step to GameStateListener objects.
 * Each start method stores the views, GameScreen states, listener list and start time in
 * package-visible fields. It then starts a view animation whose listener object reads those fields
 * back; below Honeycomb it calls the listener callbacks directly instead. The listener objects
 * call the notify methods and clear animating when they finish, and isAnimating() reports whether
 * a transition is still in flight, with a timeout.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.basicscreens.GameMain;

import java.util.ArrayList;
import java.util.Iterator;

public class PanelAnimator {
    /**
     * Views and states of the current transition, written by the start methods and read by the
     * listener classes; toView is null for single-panel slides.
     */
    View toView;
    View fromView;
    GameScreen fromState;
    GameScreen toState;
    /**
     * Set by every start method and cleared either by the listener that sees the transition end or
     * by the isAnimating() timeout.
     */
    boolean animating;
    /**
     * The animation last started on fromView; it is cancelled before another takes its place.
     */
    private Animation firstAnim;
    private Animation slideOutToRightAnim;
    private Animation slideInFromRightAnim;
    private Animation slideOutToLeftAnim;
    private Animation slideInFromLeftAnim;
    /**
     * Partner animation picked by startSlide; the single-panel methods set it to null. Only
     * firstAnim is started in this class.
     */
    Animation secondAnim;
    /**
     * Raw list of GameStateListener elements from the latest start call; the notify methods
     * iterate it, so a start method must run before any of them.
     */
    private ArrayList listeners;
    private long animStartTime;
    boolean animationsSupported;
    /**
     * Each listener object is built once and reattached to whichever animation is current.
     */
    private SlideOutListener slideOutListener = new SlideOutListener(this);
    private SlideInListener slideInListener = new SlideInListener(this);
    private HideAnimListener hideListener = new HideAnimListener(this);
    ShowAnimListener showListener = new ShowAnimListener(this);

    /**
     * All four slide animations are loaded once here, and the start methods only swap which one is
     * current and change its duration. Honeycomb is API level 11.
     */
    PanelAnimator(Context context) {
        this.slideOutToRightAnim = AnimationUtils.loadAnimation(context, R.anim.screen_slide_out_to_right);
        this.slideInFromRightAnim = AnimationUtils.loadAnimation(context, R.anim.screen_slide_in_from_right);
        this.slideOutToLeftAnim = AnimationUtils.loadAnimation(context, R.anim.screen_slide_out_to_left);
        this.slideInFromLeftAnim = AnimationUtils.loadAnimation(context, R.anim.screen_slide_in_from_left);
        this.animationsSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    // An animation still flagged after three seconds is treated as finished.
    boolean isAnimating() {
        boolean result = false;
        // Without animation support this returns false, even while a startSlideIn is still waiting
        // for its draw callback.
        if(this.animationsSupported) {
            // Example: a slide begun at 1000 ms and polled at 4001 ms is 3001 ms old, so the flag
            // is cleared.
            if(this.animating && System.currentTimeMillis() - this.animStartTime > 3000L) {
                this.animating = false;
            }

            result = this.animating;
        }

        return result;
    }

    /**
     * Stores the transition, then either calls the slide listeners inline or picks the animation
     * pair for the direction and starts the first one on fromView.
     */
    void startSlide(View fromView, View toView, GameScreen fromState, GameScreen toState, SlideDirection direction, ArrayList listeners) {
        this.animating = true;
        this.animStartTime = System.currentTimeMillis();
        this.fromView = fromView;
        this.toView = toView;
        this.fromState = fromState;
        this.toState = toState;
        this.listeners = listeners;
        if(!this.animationsSupported) {
            // Without animation support the listener callbacks are invoked directly.
            this.slideInListener.onAnimationStart((Animation)null);
            this.slideInListener.onAnimationEnd((Animation)null);
            this.slideOutListener.onAnimationStart((Animation)null);
            this.slideOutListener.onAnimationEnd((Animation)null);
        } else {
            // Both enum constants are handled, and the pairs mirror each other: ANIM_OUT_LEFT
            // pairs slide-out-to-left with slide-in-from-right.
            switch(direction) {
                case ANIM_OUT_LEFT:
                    // The previous pair is cancelled before these shared animation objects get a
                    // new duration and listener.
                    if(this.firstAnim != null) {
                        this.firstAnim.cancel();
                    }

                    if(this.secondAnim != null) {
                        this.secondAnim.cancel();
                    }

                    this.firstAnim = this.slideOutToLeftAnim;
                    this.secondAnim = this.slideInFromRightAnim;
                    // Both halves run for 200 ms here, half the 400 ms used for single-panel
                    // slides.
                    this.firstAnim.setDuration(200L);
                    this.secondAnim.setDuration(200L);
                    this.firstAnim.setAnimationListener(this.slideInListener);
                    this.secondAnim.setAnimationListener(this.slideOutListener);
                    break;
                case ANIM_OUT_RIGHT:
                    if(this.firstAnim != null) {
                        this.firstAnim.cancel();
                    }

                    if(this.secondAnim != null) {
                        this.secondAnim.cancel();
                    }

                    this.firstAnim = this.slideOutToRightAnim;
                    this.secondAnim = this.slideInFromLeftAnim;
                    this.firstAnim.setDuration(200L);
                    this.secondAnim.setDuration(200L);
                    this.firstAnim.setAnimationListener(this.slideInListener);
                    this.secondAnim.setAnimationListener(this.slideOutListener);
            }

            fromView.startAnimation(this.firstAnim);
        }

    }

    /**
     * Slides one panel out over 400 ms. toView and secondAnim are cleared so that no pair state
     * from an earlier startSlide remains.
     */
    void startSlideOut(View view, GameScreen state, ArrayList listeners) {
        this.animating = true;
        this.animStartTime = System.currentTimeMillis();
        this.listeners = listeners;
        this.secondAnim = null;
        this.fromView = view;
        this.fromState = state;
        this.toView = null;
        if(!this.animationsSupported) {
            // Hide callbacks run inline, so the panel is hidden and animating is cleared before
            // this method returns.
            this.hideListener.onAnimationStart((Animation)null);
            this.hideListener.onAnimationEnd((Animation)null);
        } else {
            if(this.firstAnim != null) {
                this.firstAnim.cancel();
            }

            this.firstAnim = this.slideOutToLeftAnim;
            this.firstAnim.setDuration(400L);
            this.firstAnim.setAnimationListener(this.hideListener);
            view.startAnimation(this.firstAnim);
        }

    }

    /**
     * Slides one panel in from the left over 400 ms and reports through showListener.
     */
    void startSlideIn(View view, GameScreen state, ArrayList listeners) {
        this.animating = true;
        this.animStartTime = System.currentTimeMillis();
        this.listeners = listeners;
        this.secondAnim = null;
        this.fromView = view;
        this.fromState = state;
        this.toView = null;
        // In this branch the cast requires view to be a GameMain.
        if(!this.animationsSupported) {
            // Without animation support the show callbacks run after the next draw.
            this.fromView.setVisibility(View.VISIBLE);
            ((GameMain)view).setDispatchDrawListener(new DrawFinishedCallback(this));
        } else {
            if(this.firstAnim != null) {
                this.firstAnim.cancel();
            }

            this.firstAnim = this.slideInFromLeftAnim;
            this.firstAnim.setDuration(400L);
            this.firstAnim.setAnimationListener(this.showListener);
            view.startAnimation(this.firstAnim);
        }

    }

    /**
     * Each notify method passes its two states unchanged to every listener, in list order; which
     * state comes first depends on the caller.
     */
    final void notifyEntering(GameScreen first, GameScreen second) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            GameStateListener listener = (GameStateListener)iterator.next();
            listener.onEntering(first, second);
        }

    }

    final void notifyLeaving(GameScreen first, GameScreen second) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            GameStateListener listener = (GameStateListener)iterator.next();
            listener.onLeaving(first, second);
        }

    }

    final void notifyEntered(GameScreen first, GameScreen second) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            GameStateListener listener = (GameStateListener)iterator.next();
            listener.onEntered(first, second);
        }

    }

    final void notifyLeft(GameScreen first, GameScreen second) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            GameStateListener listener = (GameStateListener)iterator.next();
            listener.onLeft(first, second);
        }

    }

}
