package listeners;

/**
 * Choices of the player's options dialog.
 */
public interface PlaybackListener {
    void onToggleOptionChanged();

    void onSaveProgress();
}
