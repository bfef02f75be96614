/*
 * Each test seeds an in-memory media store with three videos in two folders, starts the main
 * activity under Robolectric, and checks what its lists show or which intent a tap records.
 * start() builds the activity and drains the main looper, so its loading work has finished before
 * any view is read. Tests that need a recent row call seedRecent() before start(), so the entries
 * exist when the activity first reads them. Taps launch nothing; the shadows only record the
 * intents.
 */
package folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.videoplayer.Activity.Main_Video_Activity;
import com.zaltabex.videoplayer.Activity.Play_Video_Activity;
import com.zaltabex.videoplayer.Activity.Video_List_Activity;
import com.zaltabex.videoplayer.Other.MediaUtils;
import com.zaltabex.videoplayer.Service.BackgroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import storage.RecentVideos;
import testsupport.TestMediaStore;

/** The folder browser: Main_Video_Activity hosting FolderTabsFragment and its folder grid. */
@RunWith(RobolectricTestRunner.class)
public class FolderTabsFragmentTest {
    /**
     * The trailing slash matters: paths are built as TRIP plus a file name, and the folder tap
     * test expects this exact string as FolderPath.
     */
    private static final String TRIP = "/storage/emulated/0/Movies/Trip/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Background AsyncTask work runs at once on the calling thread; results it hands to the
        // main thread still wait in the looper until idle() runs them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // install() must come first, because addVideo() writes into the table that the provider
        // creates when it is registered.
        TestMediaStore.install();
        // The numbers are duration in ms, size in bytes and modified time in seconds: a is oldest
        // at 100 and b follows at 200, so an ascending date_modified query over TRIP gives a then
        // b; c sits alone in Camera.
        TestMediaStore.addVideo(TRIP + "a.mp4", 1000, 10, 100);
        TestMediaStore.addVideo(TRIP + "b.mp4", 1000, 10, 200);
        TestMediaStore.addVideo("/storage/emulated/0/DCIM/Camera/c.mp4", 1000, 10, 300);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private Main_Video_Activity start() {
        Main_Video_Activity activity = Robolectric.buildActivity(Main_Video_Activity.class).setup().get();
        idle();
        idle();
        return activity;
    }

    /** Seeds the recent videos with a then b, so the row reads b, a. */
    private ArrayList<VideoFolder> seedRecent() {
        ArrayList<VideoFolder> videos = MediaUtils.getVideos(app, TRIP, "date_modified", "ASC");
        // Built on the application; the last test reads the list back through a fresh instance, so
        // entries outlive the object that wrote them.
        RecentVideos recent = new RecentVideos(app);
        recent.add(videos.get(0));
        recent.add(videos.get(1));
        return videos;
    }

    private static String text(RecyclerView list, int position, int id) {
        // A position with no bound view holder gives null here and then a NullPointerException, so
        // only laid-out positions can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void gridListsFoldersWithCountsAndHidesEmptyRecentRow() {
        Main_Video_Activity activity = start();
        RecyclerView grid = activity.findViewById(2131231071);
        // Three videos in two parent folders make two items: Trip with a and b, and Camera with c.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Trip", text(grid, 0, com.zaltabex.videoplayer.R.id.tvFolderName));
        assertEquals("2 Videos", text(grid, 0, com.zaltabex.videoplayer.R.id.tvVideoCount));
        assertEquals("Camera", text(grid, 1, com.zaltabex.videoplayer.R.id.tvFolderName));
        // The label is the count plus "Videos", for one video as well as two.
        assertEquals("1 Videos", text(grid, 1, com.zaltabex.videoplayer.R.id.tvVideoCount));
        assertEquals(View.GONE, activity.findViewById(2131230985).getVisibility());
    }

    @Test
    public void folderTapOpensItsVideoList() {
        Main_Video_Activity activity = start();
        RecyclerView grid = activity.findViewById(2131231071);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The shadow records the startActivityForResult intent and its request code instead of
        // launching anything.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Video_List_Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(TRIP, started.intent.getStringExtra("FolderPath"));
        assertEquals("Trip", started.intent.getStringExtra("FolderName"));
        assertEquals(1002, started.requestCode);
    }

    @Test
    public void playedVideoLeadsRecentRowAndCloseEmptiesIt() {
        ArrayList<VideoFolder> videos = seedRecent();
        Main_Video_Activity activity = start();
        RecyclerView recent = activity.findViewById(2131231072);
        // a was seeded before b, and the later addition leads: b is at 0 and a is at 1.
        assertEquals("b.mp4", text(recent, 0, com.zaltabex.videoplayer.R.id.tvVideoName));

        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent playerIntent = shadowOf(activity).getNextStartedActivity();
        // Position 1 is a.mp4. The simulated MediaPlayer needs media info registered for its data
        // source before it can prepare it; here that is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(videos.get(0).getLatestVideoPath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Play_Video_Activity player = Robolectric.buildActivity(Play_Video_Activity.class, playerIntent).setup().get();
        idle();
        player.onBackPressed();
        // Robolectric does not pass a finished activity's result back, so the player's result code
        // is delivered by hand before the row is checked.
        shadowOf(activity).receiveResult(playerIntent, shadowOf(player).getResultCode(), null);
        idle();
        assertEquals("a.mp4", text(recent, 0, com.zaltabex.videoplayer.R.id.tvVideoName));

        activity.findViewById(2131230955).performClick();
        // Idling 400 ms instead of idle()'s 100 lets longer-delayed work started by the click
        // finish.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(2131230985).getVisibility());
        // A fresh instance reading empty shows that the clear reached the stored list, not only
        // the view.
        assertTrue(new RecentVideos(app).getVideos().isEmpty());
    }

    @Test
    public void recentTapOpensPlayerOrFloatingPlayer() {
        ArrayList<VideoFolder> videos = seedRecent();
        Main_Video_Activity activity = start();
        RecyclerView recent = activity.findViewById(2131231072);
        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent playerIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Play_Video_Activity.class.getName(), playerIntent.getComponent().getClassName());
        assertEquals(1, playerIntent.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) playerIntent.getBundleExtra("Bundle").getSerializable("videos")).size());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundService.class);
        // Listing BackgroundService as running through the shadow ActivityManager makes the same
        // tap go to that service instead of the player.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), serviceIntent.getComponent().getClassName());
        VideoFolder handed = (VideoFolder) serviceIntent.getBundleExtra("Bundle").getSerializable("videoModel");
        assertEquals(videos.get(0).getLatestVideoPath(), handed.getLatestVideoPath());
        // The first tap's intent was already taken above, so null means the second tap started no
        // activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
