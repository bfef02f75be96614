/*
 * Click handler that treats a click on its view as a back press on the held video list activity.
 */
package com.zaltabex.videoplayer.Activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Video_List_Activity activity;

    BackClickListener(Video_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
