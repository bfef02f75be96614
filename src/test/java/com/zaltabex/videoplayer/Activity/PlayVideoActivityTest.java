/*
 * Robolectric tests drive Play_Video_Activity through clicks, touch events and the paused main
 * looper, then check the player, the views, dialogs, toasts, saved history and whether the
 * activity finishes. setUp resets the PrefsManager singleton, registers the videos in
 * TestMediaStore and with ShadowMediaPlayer, and reads them back as the list the activity
 * receives. open launches the activity at an index, and the helpers act on the activity field that
 * open sets, so each test calls open first. Simulated time moves only when idle runs, so playback
 * positions and timers in the assertions follow the milliseconds passed to idle.
 */
package com.zaltabex.videoplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.videoplayer.Other.MediaUtils;
import com.zaltabex.videoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import folders.VideoFolder;
import prefs.PrefsManager;
import storage.HistoryStore;
import storage.RecentVideos;
import testsupport.TestMediaStore;

/**
 * The player screen under Robolectric: three videos of 60, 120 and 180 s in one folder, played by
 * the player stand-in through the simulated MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    /**
     * Every video lives in this folder, and getVideos in setUp lists exactly this directory.
     */
    private static final String DIR = "/storage/emulated/0/Movies/Trip/";
    /**
     * Preparation delay given to ShadowMediaPlayer for every video; open and the steps that switch
     * videos idle this long so the new player is prepared before anything is asserted.
     */
    private static final int PREPARE_MS = 100;

    private Context context;
    /**
     * Tests index this list as a, b, c, which relies on getVideos ordering by date_modified
     * ascending matching the order the names were added.
     */
    private ArrayList<VideoFolder> videos;
    /**
     * Set by open and read by every helper, so no helper works before open.
     */
    private Play_Video_Activity activity;

    @Before
    public void setUp() throws Exception {
        // PrefsManager keeps one instance for the process; each test has a fresh application.
        Field instance = PrefsManager.class.getDeclaredField("instance");
        // setAccessible lets the reflective write succeed whatever access the field has; passing
        // null as the target in the next line is how a static field is written.
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        // The store is installed before any video is added to it or queried from it.
        TestMediaStore.install();
        String[] names = {"a.mp4", "b.mp4", "c.mp4"};
        for (int i = 0; i < names.length; i++) {
            // The duration is 60000 * (i + 1) ms, so a.mp4 is 60000, b.mp4 is 120000 and c.mp4 is
            // 180000; the same figure goes to MediaInfo so the player's getDuration agrees with
            // the store.
            Uri uri = TestMediaStore.addVideo(DIR + names[i], 60000 * (i + 1), 1000, i + 1);
            // Media info is keyed by the data source built from this Uri, so it must match what
            // the activity hands to MediaPlayer; PREPARE_MS makes preparation complete only after
            // that much looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                    new ShadowMediaPlayer.MediaInfo(60000 * (i + 1), PREPARE_MS));
        }
        // The activity receives this same list in its intent, so indices used in open and in the
        // assertions refer to the same videos.
        videos = MediaUtils.getVideos(context, DIR, "date_modified", "ASC");
    }

    /**
     * Puts the list under "videos" in a Bundle and the index under "position"; setup() runs
     * create, start and resume, and the following idle lets preparation finish so playback has
     * started when open returns.
     */
    private Play_Video_Activity open(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videos", videos);
        Intent intent = new Intent(context, Play_Video_Activity.class)
                .putExtra("Bundle", bundle).putExtra("position", position);
        activity = Robolectric.buildActivity(Play_Video_Activity.class, intent).setup().get();
        idle(PREPARE_MS);
        return activity;
    }

    /**
     * Advances the main looper's clock by ms and runs everything due by then; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * idle(0) runs whatever the click handler posted before the caller checks the result.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Seeks on the player directly rather than through the UI, giving the gesture and button tests
     * an exact start position.
     */
    private void seek(long ms) {
        activity.player.seekTo(ms);
        idle(0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * HistoryStore is keyed by the video's getVideoCount and returns the position as text, so
     * callers compare against String.valueOf of a long.
     */
    private String savedPosition(int index) {
        return new HistoryStore(context).getSavedPosition(videos.get(index).getVideoCount());
    }

    /** One finger from (x0, y0) to (x1, y1) on the player view in five moves, in fractions of its size. */
    private void swipe(float x0, float y0, float x1, float y1) {
        View view = activity.findViewById(R.id.player_view);
        // The fractions are scaled by these sizes, so 0.25 on a 1000 px wide view is x = 250.
        float w = view.getWidth(), h = view.getHeight();
        // Events carry the current uptime so the view treats them as a new, recent gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        for (int i = 1; i <= 5; i++) {
            // Linear steps from the start point; at i = 5 the point equals (x1, y1) exactly.
            float x = x0 + (x1 - x0) * i / 5, y = y0 + (y1 - y0) * i / 5;
            // Each move is 20 ms after the previous one, and idle after each lets handlers run
            // between moves.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x * w, y * h, 0));
            idle(0);
        }
        // The finger lifts 20 ms after the last move, at t + 120.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
        idle(0);
    }

    /** Two quick taps at x, a fraction of the player view's width. */
    private void doubleTap(float x) {
        View view = activity.findViewById(R.id.player_view);
        // Taps land at mid-height, so only the horizontal fraction picks a side of the view.
        float px = x * view.getWidth(), py = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Each tap is a down and an up 50 ms apart; the second starts 150 ms after the first,
        // leaving 100 ms between the first up and the second down.
        for (long at : new long[]{t, t + 150}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, px, py, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, px, py, 0));
        }
        idle(0);
    }

    private void chooseMenuItem(int position) {
        click(R.id.btn_more);
        // Takes the most recent popup window the application shadow recorded and treats its
        // content as the menu's ListView.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The same value is passed as position and id; the view argument is null.
        list.performItemClick(null, position, position);
        idle(0);
    }

    @Test
    public void openingPlaysChosenVideoAndRecordsItAsRecent() {
        // Index 1 is b.mp4, so the 120000 ms duration and the title both confirm the chosen video
        // was opened.
        open(1);

        assertTrue(activity.player.isPlaying());
        assertEquals(120000, activity.player.getDuration());
        assertEquals("b.mp4", text(R.id.txt_title));
        // The opened video must be the first entry of the recent list.
        assertEquals(videos.get(1).getLatestVideoPath(),
                new RecentVideos(context).getVideos().get(0).getLatestVideoPath());
    }

    @Test
    public void backSavesPositionAndReturnsOk() {
        open(0);
        // Five seconds of looper time after open lets playback advance at least 5000 ms.
        idle(5000);
        long position = activity.player.getCurrentPosition();

        // No looper time passes between reading the position and going back, so the saved value
        // must equal the one just read.
        activity.onBackPressed();

        assertTrue(position >= 5000);
        assertEquals(String.valueOf(position), savedPosition(0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void nextWithSavedPositionAsksAndResumesThere() {
        // b.mp4 has a saved position of 7000 before the activity opens, which makes Next ask
        // whether to resume.
        new HistoryStore(context).save(videos.get(1).getVideoCount(), "7000");
        open(0);
        idle(2000);
        long left = activity.player.getCurrentPosition();

        click(R.id.btn_next);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog stays on screen after back, so it cannot be dismissed that way.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the new player prepare; resuming must land between 7000 and 7500, which bounds the
        // time that played after the seek.
        idle(PREPARE_MS);

        // Moving to the next video saved a.mp4's position as it was when Next was pressed.
        assertEquals(String.valueOf(left), savedPosition(0));
        assertEquals(120000, activity.player.getDuration());
        long resumed = activity.player.getCurrentPosition();
        assertTrue(resumed >= 7000 && resumed < 7500);
        assertTrue(activity.player.isPlaying());
        assertEquals("b.mp4", text(R.id.txt_title));

        // Going back from b.mp4 saves its own position and leaves a.mp4's saved value as it was.
        activity.onBackPressed();
        assertEquals(String.valueOf(left), savedPosition(0));
        assertTrue(Long.parseLong(savedPosition(1)) >= 7000);
    }

    @Test
    public void nextReleasesTheOldPlayerAndHandlesTheNewOnesFailure() throws Exception {
        // Preparing b.mp4 throws an IOException, so moving to it exercises the failure path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context,
                Uri.parse(videos.get(1).getLatestVideoPath())), new IOException("unreadable"));
        open(0);
        // Kept so the test can check the first player was released after Next.
        Object first = activity.player;

        click(R.id.btn_next);
        idle(PREPARE_MS);

        assertTrue(TestMediaStore.released(first));
        assertEquals("Video not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seekButtonsAndDoubleTapsMoveTenSeconds() {
        open(1);
        // Pausing first keeps the position from drifting, so exact millisecond values can be
        // asserted.
        click(R.id.exo_pause);
        seek(30000L);

        click(R.id.btn_forward);
        assertEquals(40000, activity.player.getCurrentPosition());
        click(R.id.btn_backward);
        assertEquals(30000, activity.player.getCurrentPosition());
        // A double tap on the right part of the view moves forward 10 s, one on the left part
        // moves back 10 s; 0.75 and 0.25 fall on either side of the middle.
        doubleTap(0.75f);
        assertEquals(40000, activity.player.getCurrentPosition());
        doubleTap(0.25f);
        assertEquals(30000, activity.player.getCurrentPosition());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeStartTakesTheLongSideAsWidth() {
        open(0);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);

        assertTrue(real.widthPixels > real.heightPixels);
        assertEquals(real.widthPixels, activity.screenWidth);
        assertEquals(real.widthPixels, activity.titleText.getLayoutParams().width);
    }

    @Test
    public void nextPastTheLastFinishes() {
        // Index 2 is the last video, so Next has nowhere to go and the activity finishes.
        open(2);

        click(R.id.btn_next);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void speedStepsAndBounds() {
        open(0);
        click(R.id.speed_indicator);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's buttons change the percentage shown in text_progress2.
        View minus = dialog.findViewById(R.id.btn_minus), plus = dialog.findViewById(R.id.btn_plus);
        TextView percent = dialog.findViewById(R.id.text_progress2);

        // One minus from 100 gives 95 and two pluses from there give 110; the indicator shows the
        // percentage over 100 with an X, so 110 reads 1.1X.
        minus.performClick();
        assertEquals("95", percent.getText().toString());
        plus.performClick();
        plus.performClick();
        assertEquals("110", percent.getText().toString());
        assertEquals("1.1X", text(R.id.speed_indicator));
        // 40 pluses or 50 minuses are enough to reach the bounds, and the bounds hold at 400 and
        // 25; the final 0.25 is stored in preferences.
        for (int i = 0; i < 40; i++) plus.performClick();
        assertEquals("400", percent.getText().toString());
        for (int i = 0; i < 50; i++) minus.performClick();
        assertEquals("25", percent.getText().toString());
        assertEquals("0.25X", text(R.id.speed_indicator));
        assertEquals(0.25f, PrefsManager.getInstance(context).getSpeed(), 0f);
    }

    @Test
    public void lockBlocksBackAndGestures() {
        open(0);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is a known level; after the swipe it must still be 5, proving the gesture was
        // ignored.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        click(R.id.exo_lock);
        // While locked, back must not finish and the vertical swipe on the right must not change
        // volume.
        activity.onBackPressed();
        swipe(0.75f, 0.75f, 0.75f, 0.25f);

        assertFalse(activity.isFinishing());
        assertFalse(shown(R.id.topControls) || shown(R.id.bottomControls) || shown(R.id.playNextControls));
        assertTrue(shown(R.id.sn_viewLock));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Tapping the lock view unlocks, which brings the controls back and lets back finish
        // again.
        click(R.id.sn_viewLock);
        assertTrue(shown(R.id.topControls));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipesSetVolumeBrightnessAndSeekWithinCaps() {
        open(1);
        // Paused so the horizontal seek assertions see exact positions.
        click(R.id.exo_pause);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        // Right half, vertical: volume from the level at touch-down, within 0..max.
        swipe(0.75f, 0.75f, 0.75f, 0.25f);
        // The swipe covers half the height upward, so volume rises by max / 2 from 5.
        assertEquals(5 + max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A full-height downward swipe would go below 0, so volume stops at 0 and the label reads
        // "off".
        swipe(0.75f, 0f, 0.75f, 1f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("off", text(R.id.volumeText));

        // Left half, vertical: window brightness from 0.5 (following the system), within 0.01..1.
        swipe(0.25f, 0.5f, 0.25f, 0.25f);
        // A quarter-height upward swipe from 0.5 adds 0.25, giving 0.75 and the text 75%.
        assertEquals(0.75f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("75%", text(R.id.brightness_text));
        swipe(0.25f, 0f, 0.25f, 1f);
        assertEquals(0.01f, activity.getWindow().getAttributes().screenBrightness, 0f);
        swipe(0.25f, 1f, 0.25f, 0f);
        swipe(0.25f, 1f, 0.25f, 0f);
        // The brightness reached by the swipes is also stored in preferences.
        assertEquals(1f, PrefsManager.getInstance(context).getBrightness(), 0f);

        // Horizontal: a full width seeks at most 50 s, and at most the time left; never before 0.
        seek(0L);
        // A full-width swipe from 0 moves 50 s, the most a swipe can move.
        swipe(0f, 0.5f, 1f, 0.5f);
        assertEquals(50000, activity.player.getCurrentPosition());
        assertEquals("+50s", text(R.id.delta_text));
        seek(100000L);
        swipe(0.25f, 0.5f, 0.75f, 0.5f);
        assertEquals(110000, activity.player.getCurrentPosition());
        assertEquals("+10s", text(R.id.delta_text));
        seek(10000L);
        // From 10 s a leftward half-width swipe stops at 0, and the text shows the 10 s actually
        // moved.
        swipe(0.75f, 0.5f, 0.25f, 0.5f);
        assertEquals(0, activity.player.getCurrentPosition());
        assertEquals("-10s", text(R.id.delta_text));
    }

    @Test
    public void repeatToggleLoopsTheVideoAndGreysNextPrevious() {
        open(0);

        // With looping on, 61 s of looper time passes the 60 s end of a.mp4 and playback goes on,
        // while next and previous stop being clickable.
        click(R.id.btn_pause);
        idle(61000);
        assertTrue(activity.player.isPlaying());
        assertFalse(activity.findViewById(R.id.btn_next).isClickable());
        assertFalse(activity.findViewById(R.id.btn_previous).isClickable());

        // The second click turns looping off, so after another 61 s the video has ended and next
        // is clickable again.
        click(R.id.btn_pause);
        idle(61000);
        assertFalse(activity.player.isPlaying());
        assertTrue(activity.findViewById(R.id.btn_next).isClickable());
    }

    @Test
    public void sleepTimerLeavesAtZero() {
        open(0);
        // Menu item 1 opens the sleep timer panel.
        chooseMenuItem(1);
        // The panel's slide-in has been drawn by now, which shows it.
        assertTrue(shown(R.id.menuLinear));

        click(R.id.Min15);
        idle(TimeUnit.MINUTES.toMillis(1));
        assertFalse(shown(R.id.menuLinear));
        assertTrue(shown(R.id.sleep_remaining_time_indicator));
        // After one minute of a 15-minute timer the remaining time reads 13 or 14 minutes,
        // depending on how the countdown rounds.
        assertTrue(text(R.id.sleep_remaining_time_indicator).matches("00:1[34]:\\d\\d"));
        assertFalse(activity.isFinishing());

        // The 14 further minutes make 15 in total, when the timer expires and finishes the
        // activity.
        idle(TimeUnit.MINUTES.toMillis(14));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sleepTimerKeepsItsTimeOnTheSameChoiceAndOffCancels() {
        open(0);
        click(R.id.Min30);
        idle(TimeUnit.MINUTES.toMillis(10));
        // Off hides the indicator, and 25 more minutes (35 after the 30-minute start) pass without
        // finishing, so the timer was cancelled.
        click(R.id.Off);
        assertFalse(shown(R.id.sleep_remaining_time_indicator));
        idle(TimeUnit.MINUTES.toMillis(25));
        assertFalse(activity.isFinishing());

        click(R.id.Min15);
        idle(TimeUnit.MINUTES.toMillis(5));
        // Choosing Min15 again after 5 minutes keeps the running timer: it fires 10 minutes later,
        // 15 after the first choice, not 15 after the second.
        click(R.id.Min15);
        idle(TimeUnit.MINUTES.toMillis(10));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playlistTapPlaysThatItemFromTheStart() {
        new HistoryStore(context).save(videos.get(1).getVideoCount(), "7000");
        open(0);
        click(R.id.btn_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(PREPARE_MS);
        click(R.id.btn_playlist);
        // Gives the playlist panel time to appear and bind its rows before one is tapped.
        idle(100);
        RecyclerView list = activity.findViewById(R.id.playlist_view);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(PREPARE_MS);

        // The tapped row 2 is c.mp4, which starts within its first second and becomes
        // currentVideo.
        assertEquals(180000, activity.player.getDuration());
        assertTrue(activity.player.isPlaying());
        assertTrue(activity.player.getCurrentPosition() < 1000);
        assertEquals("c.mp4", text(R.id.txt_title));
        assertEquals(videos.get(2).getLatestVideoPath(), activity.currentVideo.getLatestVideoPath());
        click(R.id.exo_pause);
        // The pause button sets isPaused, checked after the switch of video.
        assertTrue(activity.isPaused);
    }

    @Test
    public void saveProgressWritesTheBookmark() {
        open(0);
        // Four seconds of playback, then pause, fixes the position the bookmark must hold.
        idle(4000);
        click(R.id.exo_pause);
        long position = activity.player.getCurrentPosition();

        chooseMenuItem(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Menu item 0 opens a list dialog whose item 1 writes the current position as a.mp4's
        // bookmark in the media store.
        dialog.getListView().performItemClick(null, 1, 1);

        assertTrue(position >= 4000);
        assertEquals(position, TestMediaStore.bookmark(DIR + "a.mp4"));
    }
}
