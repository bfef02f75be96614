/*
 * Closes the given exit dialog when its no button is tapped, so the user stays on StartActivity.
 */
package com.zaltabex.videoplayer.Splash;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final StartActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(StartActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
