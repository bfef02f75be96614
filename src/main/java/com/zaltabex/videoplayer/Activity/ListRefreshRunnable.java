/*
 * Runnable that reloads the activity's video list, reading the sort field and order from
 * preferences on each run so that changed settings apply the next time.
 */
package com.zaltabex.videoplayer.Activity;

import prefs.PrefsManager;

class ListRefreshRunnable implements Runnable {
    final Video_List_Activity activity;

    ListRefreshRunnable(Video_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadVideos(
                PrefsManager.getInstance(this.activity.context).getSortBy(),
                PrefsManager.getInstance(this.activity.context).getSortOrder()
        );
    }
}
