/*
 * Robolectric tests for Video_List_Activity, which shows the videos of one folder from
 * TestMediaStore in a RecyclerView and offers share, delete and details for each row. setUp runs
 * AsyncTask work inline and adds two videos under Movies and one under DCIM, so the folder filter
 * has something to leave out. start launches the activity with optional FolderPath and FolderName
 * extras and idles until rows are bound; row, text and option read rows and pick items from a
 * row's options dialog. Tests check ordering and formatting, the header title, the intents a tap
 * or share starts, the delayed reload after delete, and the ad card's visibility.
 */
package com.zaltabex.videoplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.zaltabex.videoplayer.R;
import com.zaltabex.videoplayer.Service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import folders.VideoFolder;
import testsupport.TestMediaStore;

/** The video list of one folder, with its options dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;

    @Before
    public void setUp() {
        // Work the activity submits through AsyncTask runs at once on the calling thread instead
        // of a background thread; results posted to the main looper still need idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        folder = new File(Environment.getExternalStorageDirectory(), "Movies");
        TestMediaStore.install();
        // 65000 ms and 1536 bytes, shown in the list as 01:05 and 1.5 KB.
        TestMediaStore.addVideo(folder + "/a.mp4", 65000, 1536, 100);
        // 3723000 ms is 1 h 2 min 3 s and 3 * 1024 * 1024 bytes is 3.0 MB.
        TestMediaStore.addVideo(folder + "/b.mp4", 3723000, 3 * 1024 * 1024, 200);
        // This video is under DCIM, outside Movies, so the Movies list must not show it.
        TestMediaStore.addVideo(Environment.getExternalStorageDirectory() + "/DCIM/c.mp4", 1000, 10, 300);
    }

    @After
    public void tearDown() {
        // failLoads is a static flag, so resetting it keeps a test that sets it from affecting the
        // next ones.
        AudienceNetworkAds.failLoads = false;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private Video_List_Activity start(String path, String name) {
        Intent intent = new Intent(app, Video_List_Activity.class);
        // A null path leaves out both extras, which is how the missing-folder test starts the
        // activity.
        if (path != null) {
            intent.putExtra("FolderPath", path).putExtra("FolderName", name);
        }
        Video_List_Activity activity = Robolectric.buildActivity(Video_List_Activity.class, intent).setup().get();
        // Two 100 ms idles let the list load and bind before rows are read.
        idle(100);
        idle(100);
        return activity;
    }

    private Video_List_Activity startMovies() {
        return start(folder + "/", "Movies");
    }

    private static View row(Video_List_Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // findViewHolderForAdapterPosition returns null for rows not laid out; the short lists
        // here are bound after start.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the options of a row and picks an item: 0 Share, 1 Delete, 2 Details. */
    private static void option(Video_List_Activity activity, int position, int item) {
        row(activity, position).findViewById(R.id.ivOptions).performClick();
        // The options of a row appear as the most recent AlertDialog, whose list holds the items.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, item, item);
        idle(10);
    }

    @Test
    public void listsFolderVideosNewestFirstWithDurationAndSize() {
        // The two Movies videos are listed with b.mp4 first as the newest; the header shows the
        // folder name.
        Video_List_Activity activity = startMovies();
        assertEquals("Movies", text(activity.getWindow().getDecorView(), R.id.tvAudioTagHeader));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        View first = row(activity, 0);
        assertEquals("b.mp4", text(first, R.id.tvVideoName));
        assertEquals("01:02:03", text(first, R.id.tvDuration));
        assertEquals("3.0 MB", text(first, R.id.tvSize));
        View second = row(activity, 1);
        assertEquals("a.mp4", text(second, R.id.tvVideoName));
        assertEquals("01:05", text(second, R.id.tvDuration));
        assertEquals("1.5 KB", text(second, R.id.tvSize));
    }

    @Test
    public void missingFolderPathToastsAndFinishes() {
        // Without FolderPath the activity shows a toast and finishes.
        Video_List_Activity activity = start(null, null);
        assertEquals("Failed to get Videos", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootFolderIsTitledInternalMemory() {
        // The storage root path gets the header "Internal Memory" instead of the passed name "0".
        Video_List_Activity activity = start("/storage/emulated/0/", "0");
        assertEquals("Internal Memory", text(activity.getWindow().getDecorView(), R.id.tvAudioTagHeader));
    }

    @Test
    public void tapOpensPlayerOrFloatingPlayer() {
        Video_List_Activity activity = startMovies();
        // Tapping row 1 (a.mp4) starts the player for a result with request code 1001, its
        // position and the whole two-video list.
        row(activity, 1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Play_Video_Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) started.intent.getBundleExtra("Bundle").getSerializable("videos")).size());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundService.class);
        // BackgroundService is now reported as running, so the next tap goes to the service
        // instead of the player.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        row(activity, 0).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        // The service gets the tapped video under "videoModel"; its getThumbnail holds the file
        // name here.
        assertEquals("b.mp4", ((VideoFolder) service.getBundleExtra("Bundle").getSerializable("videoModel")).getThumbnail());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void deleteRemovesFileAndReloadsListFiveSecondsLater() throws Exception {
        File a = new File(folder, "a.mp4");
        // A real file is created so delete has something to remove from disk.
        assertTrue(folder.mkdirs() && a.createNewFile());
        Video_List_Activity activity = startMovies();
        option(activity, 1, 1);
        assertFalse(a.exists());
        // The store entry is removed by hand so the later reload sees only b.mp4.
        TestMediaStore.remove(a.getPath());
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // At 4900 ms the list still has two rows; 200 ms more passes the 5000 ms delay and the
        // reload leaves one.
        idle(4900);
        assertEquals(2, list.getAdapter().getItemCount());
        idle(200);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("b.mp4", text(row(activity, 0), R.id.tvVideoName));
    }

    @Test
    public void shareStartsChooserCarryingTheVideo() {
        Video_List_Activity activity = startMovies();
        // Sharing row 0 (b.mp4) starts a chooser wrapping an ACTION_SEND intent whose stream is a
        // content Uri under the app's provider authority.
        option(activity, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zaltabex.videoplayer.provider", stream.getAuthority());
        assertEquals("b.mp4", stream.getLastPathSegment());
    }

    @Test
    public void bannerCardHidesWhenAdFails() {
        // Ads fail before the activity starts, so the banner card is set to GONE.
        AudienceNetworkAds.failLoads = true;
        Video_List_Activity activity = startMovies();
        assertEquals(View.GONE, activity.findViewById(R.id.cardLayNativeBanner).getVisibility());
    }
}
