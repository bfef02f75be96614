/*
 * Stores the recent list as one Java-serialized ArrayList in the app's files directory; every add
 * reads the whole file, edits the list and writes it all back, so VideoFolder must be Serializable
 * for the write to succeed.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import folders.VideoFolder;

/**
 * Recently played videos, newest first, each once, kept in a file across restarts.
 */
public class RecentVideos {
    private final File file;

    public RecentVideos(Context context) {
        this.file = new File(context.getFilesDir(), "recent_videos");
    }

    public void add(VideoFolder video) {
        ArrayList<VideoFolder> videos = getVideos();
        // Walks backwards so removing an item does not shift the ones not yet checked; every entry
        // with the same content Uri goes, e.g. adding A to [A, B, A] leaves [B], then [A, B].
        for (int i = videos.size() - 1; i >= 0; i--) {
            if (videos.get(i).getLatestVideoPath().equals(video.getLatestVideoPath())) {
                videos.remove(i);
            }
        }
        videos.add(0, video);
        write(videos);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<VideoFolder> getVideos() {
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<VideoFolder>) in.readObject();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void clearAll() {
        file.delete();
    }

    private void write(ArrayList<VideoFolder> videos) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(videos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
