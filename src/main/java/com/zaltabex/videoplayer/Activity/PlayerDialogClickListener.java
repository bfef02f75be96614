package com.zaltabex.videoplayer.Activity;

import android.content.DialogInterface;

/**
 * Forwards the dialog and the pressed button index unchanged to the activity's
 * onGoToSettingsClicked.
 */
class PlayerDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final Play_Video_Activity activity;

    PlayerDialogClickListener(Play_Video_Activity play_Video_Activity) {
        this.activity = play_Video_Activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onGoToSettingsClicked(dialogInterface, which);
    }
}
