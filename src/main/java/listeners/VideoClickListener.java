package listeners;

import java.util.ArrayList;

import folders.VideoFolder;

/**
 * Receives taps on a video row: the row itself, or its options button.
 */
public interface VideoClickListener {
    void onVideoOptions(ArrayList<VideoFolder> videos, VideoFolder videoFolder, int position);

    void onVideoSelected(ArrayList<VideoFolder> videos, VideoFolder videoFolder, int position);
}
