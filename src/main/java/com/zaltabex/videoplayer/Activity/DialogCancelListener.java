package com.zaltabex.videoplayer.Activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only cancels the dialog; onClick ignores both the pressed button
 * index and the stored activity.
 */
class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final Play_Video_Activity activity;

    DialogCancelListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
