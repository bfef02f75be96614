package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import listeners.ResumeListener;

/**
 * Asks whether to resume a video at its saved position or to start it over.
 */
public class ConfirmDialog {
    private final Context context;
    private final String videoName;
    private final ResumeListener listener;

    public ConfirmDialog(Context context, String videoName, ResumeListener listener) {
        this.context = context;
        this.videoName = videoName;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(this.context)
                .setMessage("Resume \"" + this.videoName + "\" where you left off?")
                // The old player is stopped already, so only an answer goes on.
                .setCancelable(false)
                .setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResumeAtSavedPosition();
                    }
                })
                .setNegativeButton("Start over", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onStartOver();
                    }
                })
                .show();
    }
}
