/*
 * Robolectric tests drive BackgroundService, which plays one video in a TYPE_APPLICATION_OVERLAY
 * window, through real start intents and check that window, its MediaPlayer and its controls. Each
 * test adds a file to TestMediaStore and reads it back as a VideoFolder. It starts the service
 * with that entry and a start position, then taps, drags or clicks views inside the single overlay
 * held by the shadow WindowManager. The main looper is idled after each start and click, so posted
 * prepare, seek and hide work runs before the assertions. Static state in PrefsManager,
 * PermissionUtils and BackgroundService is reset around every test so one test's values never
 * reach the next.
 */
package com.zaltabex.videoplayer.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zaltabex.videoplayer.Other.MediaUtils;
import com.zaltabex.videoplayer.Other.PermissionUtils;
import com.zaltabex.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import folders.VideoFolder;
import prefs.PrefsManager;
import testsupport.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private WindowManager windowManager;
    private ServiceController<BackgroundService> controller;
    private BackgroundService service;

    @Before
    public void setUp() {
        // Nulling the static singleton means no PrefsManager cached by an earlier test is reused
        // here.
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        // Without overlay permission the service could not add its TYPE_APPLICATION_OVERLAY
        // window, and every test that reads the window would find none.
        ShadowSettings.setCanDrawOverlays(true);
        TestMediaStore.install();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @After
    public void tearDown() {
        // Mode 0 is the default that playPauseSeekAndSizeToggle expects: full screen width and a
        // third of the height. Tests that switch to mode 1 must not leave it set for later tests.
        PermissionUtils.floatingWindowSizeMode = 0;
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        // appContext is static on the service and would otherwise outlive this test's application.
        ReflectionHelpers.setStaticField(BackgroundService.class, "appContext", null);
    }

    /**
     * Adds a file under Movies with the given duration. Only a playable one gets shadow media
     * info, so the shadow player knows nothing about the others; failureShowsMessageAndLoadingView
     * relies on this. Reading the entry back through MediaUtils.getVideos gives a VideoFolder
     * built the same way the app builds it, and get(0) expects the exact-path query to match one
     * file.
     */
    private VideoFolder video(String name, long durationMs, boolean playable) {
        Uri uri = TestMediaStore.addVideo("/storage/emulated/0/Movies/" + name, durationMs, 1000, 1700000000);
        if (playable) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                    new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        }
        return MediaUtils.getVideos(context, "/storage/emulated/0/Movies/" + name, "_display_name", "ASC").get(0);
    }

    /**
     * The service reads the entry from the "videoModel" key of the "Bundle" extra and the start
     * position, a long in milliseconds, from "currentPosition".
     */
    private Intent intent(VideoFolder video, long position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoModel", video);
        return new Intent(context, BackgroundService.class)
                .putExtra("Bundle", bundle).putExtra("currentPosition", position);
    }

    private void start(VideoFolder video, long position) {
        // Start flags 0 and startId 1. Later starts on the same controller use startId 2 so they
        // count as new commands.
        controller = Robolectric.buildService(BackgroundService.class, intent(video, position)).create().startCommand(0, 1);
        service = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /**
     * Fails the test unless exactly one overlay is attached, so a leftover or duplicated window is
     * caught wherever the window is read.
     */
    private View window() {
        List<View> views = views();
        assertEquals(1, views.size());
        return views.get(0);
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) window().getLayoutParams();
    }

    private Point screen() {
        Point screen = new Point();
        windowManager.getDefaultDisplay().getSize(screen);
        return screen;
    }

    /**
     * A single-pointer event whose down time and event time are both now, dispatched to the root
     * view of the overlay, so the coordinates are relative to the window.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The up lands 2 px right and 1 px down from the down, a movement the service treats as a tap.
     * The drag test moves 60 px and shows no controls.
     */
    private void tap() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 102, 101);
    }

    private void click(int id) {
        window().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int visibility(int id) {
        return window().findViewById(id).getVisibility();
    }

    @Test
    public void windowHasModeSizeAtTopLeftAndPlaysFromPosition() {
        // Mode 1 is the reduced size. On a 480 x 800 screen it gives width 480 - 120 = 360 and
        // height 800 / 3 = 266, then 266 - 66 = 200, all by integer division.
        PermissionUtils.floatingWindowSizeMode = 1;
        start(video("a.mp4", 60000, true), 12000);
        Point screen = screen();
        WindowManager.LayoutParams params = params();
        assertEquals(screen.x - screen.x / 4, params.width);
        assertEquals(screen.y / 3 - screen.y / 3 / 4, params.height);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertTrue(service.player.isPlaying());
        // Playback resumes at the 12000 ms given in the intent, not at 0.
        assertEquals(12000, service.player.getCurrentPosition());
        // Controls start hidden; only a tap reveals them.
        assertEquals(View.GONE, visibility(R.id.background_pause));
    }

    @Test
    public void tapShowsControlsHiddenAfterThreeSecondsOrHidesThem() {
        start(video("a.mp4", 60000, true), 0);
        tap();
        assertEquals(View.VISIBLE, visibility(R.id.background_pause));
        assertEquals(View.GONE, visibility(R.id.background_play));
        assertEquals(View.VISIBLE, visibility(R.id.background_close));
        // The hide delay is exactly 3000 ms: at 2999 ms the controls are still up, and one more
        // millisecond hides them.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, visibility(R.id.background_close));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, visibility(R.id.background_close));
        assertEquals(View.GONE, visibility(R.id.background_pause));

        // A second tap hides them at once and cancels the pending hide of the first.
        tap();
        // The first tap of this pair showed the controls. The tap 2000 ms later hides them at
        // once.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        tap();
        assertEquals(View.GONE, visibility(R.id.background_close));
        tap();
        // The third tap shows them again. After a further 2000 ms, 4000 ms have passed since the
        // first tap, so its 3000 ms hide would already have run; the controls still being visible
        // proves it was cancelled.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, visibility(R.id.background_close));
    }

    @Test
    public void dragMovesWindowWithoutShowingControls() {
        start(video("a.mp4", 60000, true), 0);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 160, 150);
        touch(MotionEvent.ACTION_UP, 160, 150);
        // The window's x follows the 60 px horizontal drag from 100 to 160.
        assertEquals(60, params().x);
        assertEquals(60, params().y);
        // A drag does not count as a tap, so the controls stay hidden.
        assertEquals(View.GONE, visibility(R.id.background_close));
    }

    @Test
    public void playPauseSeekAndSizeToggle() {
        start(video("a.mp4", 60000, true), 30000);
        tap();
        click(R.id.background_pause);
        assertFalse(service.player.isPlaying());
        assertEquals(View.GONE, visibility(R.id.background_pause));
        assertEquals(View.VISIBLE, visibility(R.id.background_play));
        // The position is read after pausing, so the seek checks below are measured from a fixed
        // point.
        long paused = service.player.getCurrentPosition();
        click(R.id.background_forward);
        // Forward seeks +10000 ms. The two backward clicks that follow undo it and go 10000 ms
        // further back, for a net -10000 from the paused position.
        assertEquals(paused + 10000, service.player.getCurrentPosition());
        click(R.id.background_backward);
        click(R.id.background_backward);
        assertEquals(paused - 10000, service.player.getCurrentPosition());
        click(R.id.background_play);
        assertTrue(service.player.isPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.background_pause));
        assertEquals(View.GONE, visibility(R.id.background_play));

        // With mode 0 the window is full screen width by a third of the screen height.
        int fullWidth = screen().x;
        int fullHeight = screen().y / 3;
        assertEquals(fullWidth, params().width);
        assertEquals(fullHeight, params().height);
        // The fullscreen button toggles between the two sizes and records the current choice in
        // PermissionUtils.floatingWindowSizeMode.
        click(R.id.background_fullscreen);
        assertEquals(fullWidth - fullWidth / 4, params().width);
        assertEquals(fullHeight - fullHeight / 4, params().height);
        assertEquals(1, PermissionUtils.floatingWindowSizeMode);
        // A drag keeps the size chosen.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        assertEquals(fullWidth - fullWidth / 4, params().width);
        click(R.id.background_fullscreen);
        assertEquals(fullWidth, params().width);
        assertEquals(fullHeight, params().height);
        assertEquals(0, PermissionUtils.floatingWindowSizeMode);
    }

    @Test
    public void volumeMutesAndRestoresSavedLevelOrHundred() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The stream starts at 3 so that a mute to 0 can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        start(video("a.mp4", 60000, true), 0);
        click(R.id.background_volume);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Before any volume is saved, unmuting sets the stream to its maximum rather than back to
        // 3.
        click(R.id.background_volume);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Once 5 is saved, a mute followed by an unmute restores 5.
        PrefsManager.getInstance(context).setSavedVolume(5);
        click(R.id.background_volume);
        click(R.id.background_volume);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void closeWhilePausedReleasesPlayerRemovesWindowAndStops() {
        start(video("a.mp4", 60000, true), 0);
        tap();
        click(R.id.background_pause);
        // Closing while paused must still release the player, remove the overlay and stop the
        // service.
        click(R.id.background_close);
        assertTrue(views().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.player);
    }

    @Test
    public void stopForegroundActionWhilePausedReleasesPlayerRemovesWindowAndStops() {
        start(video("a.mp4", 60000, true), 0);
        tap();
        click(R.id.background_pause);
        // The STOP_FOREGROUND action reaches the running service as a second command and ends it
        // the same way the close button does.
        controller.withIntent(new Intent(context, BackgroundService.class).setAction("STOP_FOREGROUND")).startCommand(0, 2);
        assertTrue(views().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.player);
    }

    @Test
    public void stickyRestartWithoutIntentStops() {
        // create() without startCommand, so onStartCommand can be called directly with a null
        // intent, as the system passes when restarting a sticky service.
        BackgroundService restarted = Robolectric.buildService(BackgroundService.class).create().get();
        restarted.onStartCommand(null, android.app.Service.START_FLAG_RETRY, 3);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
        // With no video to play, the service stops itself and never adds an overlay.
        assertTrue(views().isEmpty());
    }

    @Test
    public void secondStartWhilePausedReleasesTheOldPlayer() {
        start(video("a.mp4", 60000, true), 0);
        tap();
        click(R.id.background_pause);
        Object first = service.player;
        // The second start goes to the running service, with b.mp4 at 5000 ms, while a.mp4 is
        // paused.
        controller.withIntent(intent(video("b.mp4", 30000, true), 5000)).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        // TestMediaStore records released players; the paused first player must be one of them.
        assertTrue(TestMediaStore.released(first));
        assertTrue(service.player.isPlaying());
        // The 30000 ms duration shows the new player holds b.mp4, not a.mp4.
        assertEquals(30000, service.player.getDuration());
        // Asserts the overlay was reused: still exactly one window.
        window();
    }

    @Test
    public void endedVideoStartsAgain() {
        // Starting 1000 ms before the end of a 5000 ms file, one idle second reaches the end, and
        // the service plays again from 0.
        start(video("a.mp4", 5000, true), 4000);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(service.player.isPlaying());
        assertEquals(0, service.player.getCurrentPosition());
    }

    @Test
    public void failureShowsMessageAndLoadingView() {
        // No media info is registered for broken.mp4, so playback fails; the service shows a toast
        // and leaves the loading view visible.
        start(video("broken.mp4", 5000, false), 0);
        assertEquals("Video format not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.background_loading));
    }
}
