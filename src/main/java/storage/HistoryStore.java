package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Playback positions left in each video, keyed by the video's id, kept across restarts.
 */
public class HistoryStore {
    private final SharedPreferences preferences;

    public HistoryStore(Context context) {
        this.preferences = context.getSharedPreferences("video_history", Context.MODE_PRIVATE);
    }

    public void save(String videoId, String position) {
        preferences.edit().putString(videoId, position).apply();
    }

    /**
     * "0" when nothing was saved for the video.
     */
    public String getSavedPosition(String videoId) {
        return preferences.getString(videoId, "0");
    }

    public boolean hasResumePosition(String videoId) {
        return Long.parseLong(getSavedPosition(videoId)) > 0;
    }
}
