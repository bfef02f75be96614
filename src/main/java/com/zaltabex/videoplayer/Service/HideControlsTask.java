/*
 * Posted on the service's handler 3 seconds after a tap shows the controls; running it hides them.
 */
package com.zaltabex.videoplayer.Service;

class HideControlsTask implements Runnable {
    final BackgroundService backgroundService;

    HideControlsTask(BackgroundService backgroundService) {
        this.backgroundService = backgroundService;
    }

    @Override
    public void run() {
        this.backgroundService.hideControls();
    }
}
