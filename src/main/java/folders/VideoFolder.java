/*
 * Serializable record of one video or folder entry, passed inside Bundles to the player screen and
 * the background service and listed by RecentVideoAdapter. Every field is set in the constructor.
 * Text fields start as empty strings, numeric fields start as the string "0", and sortOrder starts
 * at 1. Counts, sizes, timestamps, the bucket id and the duration are all held as strings, so any
 * numeric use needs parsing. Setters store values as given, null included.
 */
package folders;

import java.io.Serializable;

public class VideoFolder implements Serializable {
    String path;
    String videoCount;
    String folderName;
    String thumbnail;
    String totalSize;
    String lastModified;
    String bucketId;
    String latestVideoName;
    String latestVideoPath;
    String coverPath;
    String duration;
    /**
     * Default order is 1 until setSortOrder changes it.
     */
    int sortOrder = 1;
    /**
     * With these defaults, a new instance returns no null from any getter unless a setter was
     * given null.
     */
    public VideoFolder() {
        this.path = "";
        // The count is the string "0", not the number, like the other numeric fields.
        this.videoCount = "0";
        this.folderName = "";
        this.thumbnail = "";
        this.totalSize = "0";
        this.lastModified = "0";
        this.bucketId = "0";
        this.latestVideoName = "";
        this.latestVideoPath = "";
        this.coverPath = "";
        this.duration = "0";
    }

    public String getBucketId() {
        return this.bucketId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoCount() {
        return this.videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getTotalSize() {
        return this.totalSize;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setLatestVideoName(String latestVideoName) {
        this.latestVideoName = latestVideoName;
    }

    public String getLatestVideoName() {
        return this.latestVideoName;
    }

    public void setLatestVideoPath(String latestVideoPath) {
        this.latestVideoPath = latestVideoPath;
    }

    public String getLatestVideoPath() {
        return this.latestVideoPath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return this.duration;
    }
}
