/*
 * Robolectric tests drive VideoMusicPlayInBg, which plays a list of videos in the foreground and
 * is controlled through notification 101 with custom RemoteViews. setUp adds three playable 60 s
 * files a, b and c under Music, and start sends START_FOREGROUND with the sorted list, an index
 * and a start position. Buttons are tested the way a user reaches them: the notification's content
 * view is inflated and clicked, and the service intent its PendingIntent starts is fed back into
 * the same controller. Artwork loads off the main thread, so each step waits until notification
 * 101 is posted again.
 */
package com.zaltabex.videoplayer.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltabex.videoplayer.Other.MediaUtils;
import com.bumptech.glide.Glide;
import com.zaltabex.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import folders.VideoFolder;
import prefs.PrefsManager;
import testsupport.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
public class VideoMusicPlayInBgTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private ServiceController<VideoMusicPlayInBg> controller;
    private VideoMusicPlayInBg service;

    @Before
    public void setUp() {
        // Clears any PrefsManager singleton cached by an earlier test.
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        TestMediaStore.install();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            Uri uri = TestMediaStore.addVideo("/storage/emulated/0/Music/" + name, 60000, 1000, 1700000000);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @After
    public void tearDown() {
        VideoMusicPlayInBg.appContext = null;
        // Glide keeps a process-wide singleton, and the next test has its own application.
        Glide.tearDown();
    }

    private void start(int index, long position) {
        // Sorted by display name ascending, so indexes 0, 1 and 2 are a.mp4, b.mp4 and c.mp4.
        ArrayList<VideoFolder> videos = MediaUtils.getVideos(context, "/storage/emulated/0/Music", "_display_name", "ASC");
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", videos);
        Intent intent = new Intent(context, VideoMusicPlayInBg.class).setAction("START_FOREGROUND")
                .putExtra("Bundle", bundle).putExtra("videoPosition", index).putExtra("currentPosition", position);
        controller = Robolectric.buildService(VideoMusicPlayInBg.class, intent).create().startCommand(0, 1);
        service = controller.get();
        awaitNotification();
    }

    /** Taps a button of the shown notification and hands the service the intent its PendingIntent sent. */
    private void press(int buttonId) {
        View button = shown().findViewById(buttonId);
        // The old notification is cancelled first; otherwise awaitNotification would return at
        // once on the stale one instead of waiting for the refresh.
        notifications.cancel(101);
        button.performClick();
        // The click fires a PendingIntent that starts the service through the application. The
        // shadow records that intent, and it is delivered here as command 2.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        controller.withIntent(sent).startCommand(0, 2);
    }

    /** Presses a button and waits for the refreshed notification. */
    private void send(int buttonId) {
        press(buttonId);
        awaitNotification();
    }

    /** The artwork loads off the main thread: idle until notification 101 is posted. */
    private void awaitNotification() {
        // A wall-clock bound of 10 s. Idling runs main-thread posts, and yielding gives the loader
        // thread a chance to finish; the assert fails the test if nothing was posted in time.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (shadowOf(notifications).getNotification(101) == null && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        assertNotNull(shadowOf(notifications).getNotification(101));
    }

    private View shown() {
        Notification notification = shadowOf(notifications).getNotification(101);
        // RemoteViews need a parent to inflate into; a throwaway FrameLayout gives real views
        // whose visibility and text can be read.
        return notification.contentView.apply(context, new FrameLayout(context));
    }

    private String title() {
        return ((TextView) shown().findViewById(R.id.backgroundNotificationTitle)).getText().toString();
    }

    @Test
    public void startForegroundPlaysFromPositionInForegroundWithTitle() {
        start(1, 7000);
        // The notification id is 101, the channel id is the package name, and the title is the
        // file at index 1, b.mp4.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(context.getPackageName(), notification.getChannelId());
        assertEquals("b.mp4", ((TextView) notification.contentView.apply(context, new FrameLayout(context))
                .findViewById(R.id.backgroundNotificationTitle)).getText().toString());
        assertTrue(service.player.isPlaying());
        assertEquals(7000, service.player.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousWrapAroundTheListFromTheStart() {
        // From the last item, c.mp4, next wraps to a.mp4. Previous from a.mp4 wraps back to c.mp4,
        // and previous again gives b.mp4. A newly chosen track starts within its first 1000 ms,
        // not at the 5000 ms start position.
        start(2, 5000);
        send(R.id.backgroundNotificationNextIcon);
        assertEquals("a.mp4", title());
        assertTrue(service.player.isPlaying());
        assertTrue(service.player.getCurrentPosition() < 1000);
        send(R.id.backgroundNotificationPrevIcon);
        assertEquals("c.mp4", title());
        assertTrue(service.player.getCurrentPosition() < 1000);
        send(R.id.backgroundNotificationPrevIcon);
        assertEquals("b.mp4", title());
    }

    @Test
    public void pauseAndPlaySwapTheNotificationButtons() {
        start(0, 0);
        assertEquals(View.VISIBLE, shown().findViewById(R.id.background_pause).getVisibility());
        // Pause and play each rebuild the notification, showing exactly one of the two buttons.
        send(R.id.background_pause);
        assertFalse(service.player.isPlaying());
        assertEquals(View.GONE, shown().findViewById(R.id.background_pause).getVisibility());
        assertEquals(View.VISIBLE, shown().findViewById(R.id.background_play).getVisibility());
        send(R.id.background_play);
        assertTrue(service.player.isPlaying());
        assertEquals(View.VISIBLE, shown().findViewById(R.id.background_pause).getVisibility());
        assertEquals(View.GONE, shown().findViewById(R.id.background_play).getVisibility());

        // Next while paused releases the paused player.
        send(R.id.background_pause);
        // The paused player is kept so the check below can see that skipping to the next track
        // released it.
        Object paused = service.player;
        send(R.id.backgroundNotificationNextIcon);
        assertTrue(TestMediaStore.released(paused));
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void stopForegroundWhilePausedStopsPlaybackAndService() {
        start(0, 0);
        send(R.id.background_pause);
        // press, not send: close removes the notification, so there is no refreshed one to wait
        // for.
        press(R.id.backgroundNotificationClose);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.player);
        // The service left the foreground asking for its notification to be removed, stopped
        // itself and released its player.
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
    }

    @Test
    public void stickyRestartWithoutIntentStops() {
        // onStartCommand is called directly with a null intent, as on a sticky restart; with
        // nothing to play the service stops itself.
        VideoMusicPlayInBg restarted = Robolectric.buildService(VideoMusicPlayInBg.class).create().get();
        restarted.onStartCommand(null, android.app.Service.START_FLAG_RETRY, 3);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}
