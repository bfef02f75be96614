/*
 * Makes the activity's controlsLayout visible when an animation starts, reaching the activity
 * through the OptionsMenuClickListener it was built with; end and repeat are left empty.
 */
package com.zaltabex.videoplayer.Activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the sleep-timer panel as its slide-in animation starts.
 */
class MenuExitAnimationListener implements Animation.AnimationListener {
    final OptionsMenuClickListener menuListener;

    MenuExitAnimationListener(OptionsMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start, not the end, so the view is on screen while it animates.
        this.menuListener.activity.controlsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
