/*
 * Handles the player's popup menu and returns true for every item, so a click counts as handled
 * even when the id matches neither branch.
 */
package com.zaltabex.videoplayer.Activity;

import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.PopupMenu;

import com.zaltabex.videoplayer.R;

/**
 * menu_bt opens the options dialog for currentVideo. menu_exit calls playerView.hideController()
 * when isControllerVisible() is true, then animates the controls out.
 */
class OptionsMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    final Play_Video_Activity activity;

    OptionsMenuClickListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_bt) {
            // A new PlayerOptionsDialog is built on each click from the activity's context and the
            // video shown at that moment.
            new dialogs.PlayerOptionsDialog(this.activity.context, this.activity.currentVideo, this.activity).show();
        } else if (itemId == R.id.menu_exit) {
            if (this.activity.playerView.isControllerVisible()) {
                this.activity.playerView.hideController();
            }
            // The slide animation is attached to controlsLayout, and MenuExitAnimationListener
            // gets this listener so it can react to the animation's phases.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.slide_right_main);
            loadAnimation.setAnimationListener(new MenuExitAnimationListener(this));
            this.activity.controlsLayout.setAnimation(loadAnimation);
        }
        return true;
    }
}
