/*
 * Handles taps on recent videos for a FolderTabsFragment. If the background service is running, it
 * calls the service's onDestroy and then starts the service again with only the chosen video and
 * currentPosition 0. Otherwise it opens the player screen with the whole list and the tapped
 * index, using request 1001. The fragment's onActivityResult rebuilds the recent row when that
 * request returns RESULT_OK. Option taps do nothing.
 */
package folders;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zaltabex.videoplayer.Activity.Play_Video_Activity;
import com.zaltabex.videoplayer.Other.MediaUtils;
import com.zaltabex.videoplayer.Service.BackgroundService;

import java.util.ArrayList;

import listeners.VideoClickListener;

class VideoClickHandler implements VideoClickListener {
    final FolderTabsFragment fragment;

    VideoClickHandler(FolderTabsFragment fragment) {
        this.fragment = fragment;
    }

    public void onVideoOptions(ArrayList<VideoFolder> videos, VideoFolder video, int position) {
    }

    public void onVideoSelected(ArrayList<VideoFolder> videos, VideoFolder video, int position) {
        // The instance is kept on the fragment and is used for its class in the running check and
        // the service intent.
        this.fragment.backgroundService = BackgroundService.getInstance(this.fragment.context);
        // While background playback runs, the selected video is handed to the service instead of the player screen
        if (MediaUtils.isServiceRunning(this.fragment.context, this.fragment.backgroundService.getClass())) {
            this.fragment.backgroundService.onDestroy();
            Intent serviceIntent = new Intent(this.fragment.context, this.fragment.backgroundService.getClass());
            Bundle serviceBundle = new Bundle();
            serviceBundle.putSerializable("videoModel", video);
            serviceIntent.putExtra("Bundle", serviceBundle);
            serviceIntent.putExtra("currentPosition", 0);
            this.fragment.context.startService(serviceIntent);
        } else {
            Intent playerIntent = new Intent(this.fragment.context, Play_Video_Activity.class);
            Bundle playerBundle = new Bundle();
            // The player gets the full list plus the tapped index, not just the single video.
            playerBundle.putSerializable("videos", videos);
            playerIntent.putExtra("Bundle", playerBundle);
            playerIntent.putExtra("position", position);

            try {
                // Started from the fragment, not the activity, so the result comes back to
                // FolderTabsFragment.onActivityResult. Any failure to start is only logged.
                this.fragment.startActivityForResult(playerIntent, 1001);
            } catch (Exception e) {
                Log.e("EXEXEX", "onVideoItemClickListner: " + e.toString());
            }
        }

    }
}
