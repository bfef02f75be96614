package listeners;

/**
 * Receives a tap on a folder of the grid.
 */
public interface FolderClickListener {
    void onFolderClick(String folderPath, String folderName);
}
