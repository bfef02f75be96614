package folders;

import java.util.ArrayList;

/**
 * One folder that holds videos: its path, its name, and the paths of its videos.
 */
public class FolderInfo {
    private String path;
    private String name;
    private final ArrayList<String> videoPaths = new ArrayList<>();
    private int videoCount;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addVideoPath(String videoPath) {
        videoPaths.add(videoPath);
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void incrementVideoCount() {
        videoCount++;
    }
}
