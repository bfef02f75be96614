/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, with a typed getter
 * and default for each setting and setters that write with apply.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.MediaStore;

/**
 * The app's saved settings, kept in one SharedPreferences file.
 */
public class PrefsManager {
    private static PrefsManager instance;
    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        // The application context is kept so the static instance does not hold on to the first
        // activity that asked for it.
        this.preferences = context.getApplicationContext().getSharedPreferences("video_player_prefs", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public int getGridColumnCount() {
        // One column unless another count was saved.
        return preferences.getInt("grid_column_count", 1);
    }

    /**
     * The MediaStore column the video list is sorted by; newest first unless changed.
     */
    public String getSortBy() {
        return preferences.getString("sort_by", MediaStore.Video.VideoColumns.DATE_MODIFIED);
    }

    public String getSortOrder() {
        // Together with getSortBy this gives a sort like "date_modified DESC", newest first by
        // default.
        return preferences.getString("sort_order", "DESC");
    }

    /**
     * -1 lets the window follow the system brightness.
     */
    public float getBrightness() {
        return preferences.getFloat("brightness", -1f);
    }

    public void setBrightness(float brightness) {
        // apply writes to disk in the background; getters in the same process see the new value at
        // once.
        preferences.edit().putFloat("brightness", brightness).apply();
    }

    public float getSpeed() {
        return preferences.getFloat("speed", 1.0f);
    }

    public void setSpeed(float speed) {
        preferences.edit().putFloat("speed", speed).apply();
    }

    /**
     * 0 when no volume was saved.
     */
    public int getSavedVolume() {
        return preferences.getInt("saved_volume", 0);
    }

    public void setSavedVolume(int volume) {
        preferences.edit().putInt("saved_volume", volume).apply();
    }

    public void setLocked(Boolean locked) {
        preferences.edit().putBoolean("locked", locked).apply();
    }

    public boolean isToggleEnabled() {
        return preferences.getBoolean("toggle_enabled", false);
    }

    public void setToggleEnabled(boolean enabled) {
        preferences.edit().putBoolean("toggle_enabled", enabled).apply();
    }

    /**
     * The repeat-one flag of the player.
     */
    public Boolean isRepeatOne(Context context) {
        // The flag is kept under the key "muted", the same key setRepeatOne writes; false when
        // never set.
        return preferences.getBoolean("muted", false);
    }

    public void setRepeatOne(Context context, boolean repeatOne) {
        preferences.edit().putBoolean("muted", repeatOne).apply();
    }
}
