/*
 * Stands in for the media provider with one in-memory SQLite table. install() registers the
 * provider under the "media" authority, and its onCreate replaces the shared static database with
 * a fresh empty table. The static helpers then read and write that table directly, while the code
 * under test goes through query and update. Rows can enter only through addVideo(), since inserts
 * and deletes through the resolver throw.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The media store for tests: one in-memory table of videos behind the "media" authority.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Static so that the registered provider and the static helpers share one table; it is null
     * until the first install() and replaced on each one.
     */
    private static SQLiteDatabase db;

    /**
     * Registers a new, empty media store.
     */
    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    /**
     * Adds a video row for path (the file is not made) and returns its content Uri.
     */
    public static Uri addVideo(String path, long durationMs, long sizeBytes, long modifiedSeconds) {
        File file = new File(path);
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        // A name without a dot makes lastIndexOf return -1, and substring then throws.
        values.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        // For ".../Movies/Trip/a.mp4" the bucket name is "Trip", and the bucket id is the hash of
        // the parent path, so videos in one folder share an id.
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        values.put(MediaStore.Video.Media.BUCKET_ID, file.getParent().hashCode());
        values.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        values.put(MediaStore.Video.Media.SIZE, sizeBytes);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, modifiedSeconds);
        long id = db.insert("video", null, values);
        // The Uri ends in the row id, which query() treats as a single-row lookup.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static void remove(String path) {
        db.delete("video", MediaStore.Video.Media.DATA + " = ?", new String[]{path});
    }

    public static long bookmark(String path) {
        try (Cursor c = db.query("video", new String[]{MediaStore.Video.Media.BOOKMARK},
                MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null, null, null)) {
            // When no row has this path, moveToFirst fails and getLong throws.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Whether the simulated MediaPlayer behind a player stand-in has been released.
     */
    public static boolean released(Object player) {
        // Reads the player's private mediaPlayer field by reflection; ShadowMediaPlayer enters END
        // once release() has been called on it.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mediaPlayer");
        return Shadows.shadowOf(mediaPlayer).getState() == ShadowMediaPlayer.State.END;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The column names match the MediaStore constants that addVideo uses; bookmark starts out
        // null.
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " bucket_display_name TEXT, bucket_id TEXT, resolution TEXT, _size INTEGER, duration INTEGER,"
                + " date_modified INTEGER, bookmark INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An id Uri such as .../video/media/3 replaces the caller's selection with "_id = ?" and
        // "3"; any other Uri queries the whole table with the given selection.
        if (uri.getLastPathSegment().matches("\\d+")) {
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The Uri is not read here; the selection alone picks the rows.
        return db.update("video", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "video/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
