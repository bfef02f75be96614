/*
 * Sends every touch on the player to the gesture detector. When the detector does not consume the
 * event, a lifted finger makes the activity reset its gesture state.
 */
package com.zaltabex.videoplayer.Activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {

    final Play_Video_Activity activity;
    final GestureDetector gestureDetector;

    PlayerTouchListener(Play_Video_Activity play_Video_Activity, GestureDetector detector) {
        this.activity = play_Video_Activity;
        this.gestureDetector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // When the detector consumes the event, even an ACTION_UP returns here, so
        // resetGestureState is not called for that release.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        // Gesture state is reset once the finger is lifted.
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            this.activity.resetGestureState();
        }
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
