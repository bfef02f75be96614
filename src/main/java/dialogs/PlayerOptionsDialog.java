/*
 * Shows a list dialog for the playing video, titled with the same getThumbnail value the list rows
 * show as the name, and maps the choice onto PlaybackListener.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import folders.VideoFolder;
import listeners.PlaybackListener;

/**
 * Options of the playing video: show or hide the toggle button, or save the progress.
 */
public class PlayerOptionsDialog {
    private final Context context;
    private final VideoFolder video;
    private final PlaybackListener listener;

    public PlayerOptionsDialog(Context context, VideoFolder video, PlaybackListener listener) {
        this.context = context;
        this.video = video;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(this.context)
                .setTitle(this.video.getThumbnail())
                .setItems(new String[]{"Show/hide toggle button", "Save progress"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, "Show/hide toggle button"; every other index,
                        // here only 1, means "Save progress", so adding a third item needs a new
                        // branch.
                        if (which == 0) {
                            listener.onToggleOptionChanged();
                        } else {
                            listener.onSaveProgress();
                        }
                    }
                })
                .show();
    }
}
