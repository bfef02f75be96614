/*
 * Shows a themed list dialog for one video and carries out the choice: share its content Uri
 * through MediaUtils, delete the file and tell RefreshListener to reload, or open a second dialog
 * with its details. Both dialogs use the same theme resource.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.zaltabex.videoplayer.Other.MediaUtils;

import folders.VideoFolder;
import listeners.RefreshListener;

/**
 * Options of one video in the list: share it, delete it, or show its details.
 */
public class VideoOptionsDialog {
    private final Context context;
    private final int themeResId;
    private final VideoFolder video;
    private final RefreshListener listener;

    public VideoOptionsDialog(Context context, int themeResId, VideoFolder video, RefreshListener listener) {
        this.context = context;
        this.themeResId = themeResId;
        this.video = video;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(this.context, this.themeResId)
                .setTitle(this.video.getThumbnail())
                .setItems(new String[]{"Share", "Delete", "Details"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Sharing uses the content Uri from getLatestVideoPath, not the file
                            // path.
                            MediaUtils.shareVideo(context, Uri.parse(video.getLatestVideoPath()));
                        } else if (which == 1) {
                            // The file path is held in folderName.
                            MediaUtils.deleteFile(context, video.getFolderName());
                            // refresh runs right after deleteFile returns, so the listener reloads
                            // the list that the dialog's caller shows.
                            listener.refresh();
                        } else {
                            showDetails();
                        }
                    }
                })
                .show();
    }

    private void showDetails() {
        // Size, duration and date are stored as number strings and parsed here; any null or
        // non-numeric value throws NumberFormatException before the dialog appears. The resolution
        // text is read from getCoverPath.
        String message = "Name: " + this.video.getThumbnail()
                + "\nPath: " + this.video.getFolderName()
                + "\nSize: " + MediaUtils.formatFileSize(Long.parseLong(this.video.getTotalSize()))
                + "\nDuration: " + MediaUtils.formatDuration(Long.parseLong(this.video.getDuration()))
                + "\nResolution: " + this.video.getCoverPath()
                + "\nDate: " + MediaUtils.formatDateTime(Long.parseLong(this.video.getLastModified()));
        // The OK button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(this.context, this.themeResId)
                .setTitle("Details")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
