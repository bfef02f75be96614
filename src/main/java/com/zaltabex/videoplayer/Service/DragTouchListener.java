/*
 * Moves the overlay window with the finger and treats a near-still touch as a tap that toggles the
 * controls. ACTION_DOWN records the window position and the raw touch point, ACTION_MOVE offsets
 * the window by the finger's travel since then, and ACTION_UP checks whether the finger moved
 * under 5 px on both axes. A tap shows the controls and posts the 3 s hide task, or hides them if
 * they are showing. Other actions return false.
 */
package com.zaltabex.videoplayer.Service;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class DragTouchListener implements View.OnTouchListener {
    private int initialX;
    private int initialY;
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    final BackgroundService backgroundService;

    DragTouchListener(BackgroundService backgroundService) {
        this.backgroundService = backgroundService;
    }

    /**
     * Both offsets must be under 5 px: down (100, 200) and up (103, 198) differ by 3 and 2, so it
     * is a tap.
     */
    private boolean isTapGesture(float downX, float upX, float downY, float upY) {
        return Math.abs(downX - upX) < 5 && Math.abs(downY - upY) < 5;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.backgroundService.rootView.getLayoutParams();
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.initialX = layoutParams.x;
            this.initialY = layoutParams.y;
            this.downRawX = motionEvent.getRawX();
            this.downRawY = motionEvent.getRawY();
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The window moves by the finger's travel since the down event: initial x 0, down rawX
            // 500 and current rawX 620 give x = 120.
            int rawX = this.initialX + ((int) (motionEvent.getRawX() - this.downRawX));
            int rawY = this.initialY + ((int) (motionEvent.getRawY() - this.downRawY));
            layoutParams.x = rawX;
            layoutParams.y = rawY;
            // The service's current size is reapplied, so a size change from the fullscreen button
            // survives dragging.
            layoutParams.width = this.backgroundService.width;
            layoutParams.height = this.backgroundService.height;
            this.backgroundService.windowManager.updateViewLayout(this.backgroundService.rootView, layoutParams);
            return true;
        } else if (action != MotionEvent.ACTION_UP) {
            // Cancel, outside touches and other actions are left unhandled.
            return false;
        } else {
            this.lastRawX = motionEvent.getRawX();
            this.lastRawY = motionEvent.getRawY();
            if (isTapGesture(this.downRawX, this.lastRawX, this.downRawY, this.lastRawY)) {
                if (!this.backgroundService.controlsVisible) {
                    this.backgroundService.showControls();
                    this.backgroundService.handler.postDelayed(this.backgroundService.hideControlsRunnable, 3000);
                } else {
                    this.backgroundService.hideControls();
                }
            }
            this.backgroundService.windowManager.updateViewLayout(this.backgroundService.rootView, layoutParams);
            return true;
        }
    }
}
