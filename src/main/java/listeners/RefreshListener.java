package listeners;

/**
 * Told when the shown videos have changed and must be read again.
 */
public interface RefreshListener {
    void refresh();
}
