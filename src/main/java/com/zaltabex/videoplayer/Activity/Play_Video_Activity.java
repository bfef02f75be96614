/*
 * Runs a full-screen ExoPlayer activity for a list of VideoFolder entries passed in through the
 * intent. It adds swipe gestures for volume, brightness and seeking, double-tap skips, a speed
 * dialog, a sleep timer, a control lock, a playlist strip and handoff to background or popup
 * playback services. onCreate binds the views and reads the list and start index, then
 * initPlayback runs initAudioAndDisplay, which loads the saved brightness, speed and volume range,
 * before preparePlayer builds the first player, so that order must hold. Next and previous move
 * currentIndex and save the old position in HistoryStore, then either rebuild the player through
 * reloadPlayer from resumePosition or hand off to a ConfirmDialog when a saved position exists.
 * Gestures share start values kept at -1 until first use, and speed, brightness, volume, lock,
 * repeat and toggle settings are written to PrefsManager as they change.
 */
package com.zaltabex.videoplayer.Activity;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;

import adapters.PlaylistAdapter;
import dialogs.ConfirmDialog;
import listeners.PlaybackListener;
import prefs.PrefsManager;
import storage.HistoryStore;
import storage.RecentVideos;
import folders.VideoFolder;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.zaltabex.videoplayer.Other.MediaUtils;
import com.zaltabex.videoplayer.R;
import com.zaltabex.videoplayer.Service.BackgroundService;
import com.zaltabex.videoplayer.Service.VideoMusicPlayInBg;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.exoplayer2.util.Util;

/**
 * Acts as the single click listener for every control, telling them apart by view identity in
 * onClick, and as the PlaybackListener through onToggleOptionChanged and onSaveProgress.
 */
public class Play_Video_Activity extends AppCompatActivity implements View.OnClickListener, PlaybackListener {

    /**
     * Service instance in charge of playing video files in the background.
     */
    private com.zaltabex.videoplayer.Service.BackgroundService backgroundService;

    /**
     * Obtained through getInstance in onCreate and used for its class when starting the popup
     * service, for the running check, and for a direct onDestroy call before a new start.
     */
    private com.zaltabex.videoplayer.Service.VideoMusicPlayInBg musicService;

    /**
     * Keyed by the entry's getVideoCount() value, with the position stored as a decimal string;
     * hasResumePosition on that same key decides whether switching videos asks first.
     */
    HistoryStore historyStore;

    /**
     * Only the video opened by the intent is added here, in onCreate; videos reached by next or
     * previous are not added.
     */
    RecentVideos recentVideos;

    /**
     * Created in preparePlayer, then replaced by a new instance on every reloadPlayer, so any
     * reference held elsewhere must be read again after a switch.
     */
    public SimpleExoPlayer player;

    PlayerView playerView;

    private RecyclerView playlistView;
    private PlaylistAdapter playlistAdapter;

    public boolean isPaused = false;

    /**
     * Read from prefs in initAudioAndDisplay and written to the window in preparePlayer, so it
     * must be loaded before the player is prepared.
     */
    private float initialBrightness;
    private float baseBrightness = -1;
    /**
     * Upper bound of the music stream; adjustVolume scales swipe fractions by it and clamps to it.
     */
    private int maxVolume;

    /**
     * A swipe across the full player width seeks at most this far, and less near the end of the
     * video.
     */
    private static final int maxSeekTime = 50; // in Seconds

    /**
     * Filled from the intent bundle key "videos" in onCreate and handed whole to the popup
     * service.
     */
    public ArrayList<VideoFolder> videoList = new ArrayList<>();
    /**
     * After initPlayback this is the same list object as videoList, not a copy, so both names
     * index the same entries.
     */
    ArrayList<VideoFolder> playQueue = new ArrayList<>();

    /**
     * Set in onCreate and in reloadPlayer; onBackPressed uses its key for history and
     * startBackgroundService sends it to the service.
     */
    public VideoFolder currentVideo;

    private ConstraintLayout rootLayout;

    /**
     * Index into playQueue; the next and previous buttons change it before playNextVideo or
     * playPreviousVideo looks at it.
     */
    public int currentIndex;

    /**
     * Captured once in initPlayback; playNextVideo compares currentIndex against it to decide
     * between loading and finishing.
     */
    private int playlistSize;

    // View Components.
    private TextView durationText;
    private TextView positionText;
    public WindowManager.LayoutParams windowParams;
    /**
     * Multiplier form of the speed, for example 1.25; it is shown with an X suffix and becomes
     * part of playbackParams.
     */
    private float playbackSpeed;
    // Resize mode of the player view, cycled 0 -> 3 -> 4 -> 0
    private int resizeMode = 4;
    /**
     * -1 means no volume swipe is in progress, so the next vertical scroll on the right reads the
     * stream volume again.
     */
    private int startVolume = -1;
    /**
     * -1 means no seek swipe is in progress, so the next scroll reads the current position.
     */
    private long startPosition = -1;
    /**
     * While true, swipes still arrive but change nothing and the back key is ignored; onPause
     * clears it through toggleLock.
     */
    public Boolean locked = false;
    TextView sleepRemainingText, sleepOffText;
    LinearLayout controlsLayout;
    ImageView moreButton, toggleButton;
    private ImageView backButton, lockButton, resizeButton, repeatButton, nextButton, previousButton, orientationButton,
            seekBackButton, seekForwardButton,volumeMuteIcon,unlockButton;
    private ImageView playlistButton,popupButton,equalizerButton;
    ImageView minimizeButton;
    public TextView titleText;
    private TextView speedLabel;
    TextView sleep15Text, sleep30Text, sleep45Text, sleep60Text;
    private TextView seekDeltaText,brightnessText,volumeText;
    private LinearLayout seekLayout,brightnessLayout,volumeLayout;

    private ImageView brightnessIcon,volumeIcon;

    public AudioManager audioManager;
    /**
     * Shorter display side in portrait and longer side in landscape; half of it splits left from
     * right for swipes and double taps.
     */
    public int screenWidth;
    public int seekOffsetMillis = 0;
    private DisplayMetrics displayMetrics;
    private TextView headerText;
    private TextView speedText;
    /**
     * Speed in percent while the speed dialog is open; an AtomicInteger so the button lambdas can
     * change it in place.
     */
    AtomicInteger pendingSpeedValue;
    /**
     * java.util.Timer that runs CounterTask on its own background thread once a minute.
     */
    private Timer positionTimer;
    /**
     * Kept so every new player instance in reloadPlayer starts at the chosen speed; pitch stays at
     * 1.
     */
    private PlaybackParameters playbackParams;
    /**
     * Request codes for the overlay settings screen; the first belongs to the minimize button and
     * the second to the popup button.
     */
    private static final int MANAGE_OVERLAY_SETTINGS_REQUEST = 1234;
    private static final int MANAGE_OVERLAY_SETTINGS_REQUEST_MUSIC = 1235;
    // The last of the two requests above, which the permission dialog's request 2084 repeats.
    private int overlayRequest;

    /**
     * Milliseconds to seek to when a player is created or rebuilt; onCreate sets 0 and the
     * no-history branches reset it to 0 before reloadPlayer.
     */
    long resumePosition = 0;
    /**
     * AutoExitTimer counting down in one-second ticks; restartSleepTimer and onTimerSet cancel it
     * before replacing or clearing it.
     */
    CountDownTimer sleepTimer;
    /**
     * Minutes of the chosen sleep option, 0 when off; onTimerSet compares against it so that
     * picking the same option again does not restart the countdown.
     */
    int sleepMinutes = 0;
    boolean timerFinished = false;

    Context context;

    /**
     * Runs after the next button has already incremented currentIndex. With 3 videos and index 2,
     * next makes it 3, which is not below 3, so the player stops and the activity finishes; any
     * smaller index loads that entry.
     */
    private void playNextVideo() {
        if (currentIndex < playlistSize) {

            if (player != null) {
                player.stop();
            }
            // Uses the same getVideoCount() key that onClick used when it saved the outgoing
            // video.
            boolean isAvailable = historyStore.hasResumePosition(playQueue.get(currentIndex).getVideoCount());
            if (isAvailable) {
                // On this branch nothing here rebuilds the player; the stopped player stays as it
                // is and the dialog's listener receives the activity.
                ConfirmDialog mConfirmDialog = new ConfirmDialog(context, playQueue.get(currentIndex).getLatestVideoName(), new PlaybackStateListener(Play_Video_Activity.this));
                mConfirmDialog.show();
            } else {
                // No saved position for this entry, so reloadPlayer will start it from zero.
                this.resumePosition = 0;

                reloadPlayer();
            }
        } else {
            player.stop();
            finish();
        }
    }

    /**
     * Replaces player with a new instance for playQueue[currentIndex]. Callers must set
     * resumePosition first, because it is applied here. The current speed parameters are applied
     * again so the chosen speed carries over. That entry becomes currentVideo. The old player is
     * released, and the new one gets the event listener.
     */
    void reloadPlayer() {
        // The old instance must be stopped and released before the field is overwritten, or it
        // would keep its decoders and audio after losing its last reference.
        player.stop();
        player.release();
        currentVideo = playQueue.get(currentIndex);
        // Unlike preparePlayer, this instance is built from explicit default renderers, track
        // selector and load control.
        player = ExoPlayerFactory.newSimpleInstance(this.context, new DefaultRenderersFactory(getBaseContext()), new DefaultTrackSelector(), new DefaultLoadControl());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(this, "TikTok"));
        // The entry's latest path is parsed as a Uri and read as a single progressive stream.
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(playQueue.get(currentIndex).getLatestVideoPath()));

        player.prepare(source);

        // The view is pointed at the new instance before playback starts, so frames never go to
        // the released one.
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        // The seek comes after prepare, so resumePosition is applied to the newly loaded media.
        player.seekTo(this.resumePosition);

        player.setPlaybackParameters(this.playbackParams);
        // Listeners belonged to the released instance, so the event listener must be attached
        // again to each new one.
        player.addListener(new PlayerEventListener(this));

        speedLabel.setText(String.format("%sX", playbackSpeed));
        // The title comes from getThumbnail, the same getter updateHeaderLayout uses.
        titleText.setText(playQueue.get(currentIndex).getThumbnail());
    }


    /**
     * Runs after the previous button has already decremented currentIndex. From index 0 it becomes
     * -1 and is clamped back to 0, so previous on the first entry reloads that entry, asking first
     * when history has a position.
     */
    private void playPreviousVideo() {
        if (player != null) {
            player.stop();
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }

            boolean isAvailable = historyStore.hasResumePosition(playQueue.get(currentIndex).getVideoCount());
            if (isAvailable) {
                // Unlike playNextVideo, the dialog here gets a PlaylistPlaybackListener.
                ConfirmDialog mConfirmDialog = new ConfirmDialog(context, playQueue.get(currentIndex).getLatestVideoName(), new PlaylistPlaybackListener(Play_Video_Activity.this));
                mConfirmDialog.show();
            } else {
                this.resumePosition = 0;

                reloadPlayer();
            }
        }

    /**
     * Builds a new adapter on each call so the highlighted index matches currentIndex at that
     * moment; a horizontal grid with one span lays the playlist out as one scrolling row.
     */
    private void setupPlaylistAdapter() {
        if (playlistAdapter != null) {
            playlistAdapter = null;
        }
        playlistAdapter = new PlaylistAdapter(context, videoList, currentIndex, new PlaylistSelectionListener(Play_Video_Activity.this));
        playlistView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        playlistView.setAdapter(playlistAdapter);
    }

    /**
     * Order matters: initAudioAndDisplay fills initialBrightness, playbackParams and
     * displayMetrics, which preparePlayer and updateHeaderLayout then read, and player must exist
     * before a listener is added to it.
     */
    private void initPlayback() {

        // playQueue now refers to the same list as videoList, so later reads by either name agree.
        playQueue = videoList;
        playlistSize = playQueue.size();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // Starts in resize mode 0 with the matching icon, the first step of the 0, 3, 4 cycle
        // handled in onClick.
        playerView.setResizeMode(0);
        resizeButton.setImageResource(R.drawable.exo_controls_fullscreen_enter);
        resizeMode = 0;

        initAudioAndDisplay();

        preparePlayer();

        setClickListeners();

        updateHeaderLayout();

        // Covers only this first player; reloadPlayer attaches its own listener to each later
        // instance.
        player.addListener(new PlayerEventListener(this));
        // The double-tap handler rides on the same detector, and both reach the player view
        // through the touch listener.
        GestureDetector gestureDetector = new GestureDetector(Play_Video_Activity.this, new GestureHandler());
        gestureDetector.setOnDoubleTapListener(new DoubleTapHandler());

        playerView.setClickable(true);
        playerView.setOnTouchListener(new PlayerTouchListener(Play_Video_Activity.this,gestureDetector));

        startPositionTimer();
        // Tints the mute icon by whether the music stream is at zero, the same rule adjustVolume
        // and the mute toggle use.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0){
            volumeMuteIcon.setColorFilter(getResources().getColor(R.color.item_white_text));

        }
        else{
            volumeMuteIcon.setColorFilter(getResources().getColor(R.color.white));
        }
        setupPlaylistAdapter();


    }

    /**
     * The mute, playlist, more, minimize and popup buttons get their listener in bindViews
     * instead; all of them end up in onClick.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        resizeButton.setOnClickListener(this);
        speedLabel.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        equalizerButton.setOnClickListener(this);
        seekBackButton.setOnClickListener(this);
        seekForwardButton.setOnClickListener(this);

    }


    /**
     * Applies the saved brightness to the window, then builds the first player for
     * videoList[currentIndex], starts it, applies playbackParams and seeks to resumePosition. Both
     * values come from initAudioAndDisplay, which must run first.
     */
    final void preparePlayer() {
        windowParams = getWindow().getAttributes();
        windowParams.screenBrightness = initialBrightness;
        this.getWindow().setAttributes(windowParams);
        player = ExoPlayerFactory.newSimpleInstance(this);


        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(this, "TikTok"));
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoList.get(currentIndex).getLatestVideoPath()));
        player.prepare(source);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);

        player.setPlaybackParameters(this.playbackParams);

            // On the path from onCreate, resumePosition is 0 here, so the first video starts at
            // the beginning.
            player.seekTo(this.resumePosition);

    }

    /**
     * In landscape, the longer side of the one-time measurement is used as the width, whichever
     * orientation it was taken in.
     */
    private void updateHeaderLayout() {
        speedLabel.setText(String.format("%sX", playbackSpeed));

        // Width based on Screen Size
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait takes the shorter side whichever way the display was measured. For a 1080
            // by 2340 display, screenWidth is 1080 and the narrow title gets 1080 / 7 = 154
            // pixels.
            screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setTitleWidthNarrow();
        } else {
            screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setTitleWidthFull();
        }

        // Video title from the loaded list, or else from the intent's data
        if (videoList != null) {
            titleText.setText(videoList.get(currentIndex).getThumbnail());
        } else {
            titleText.setText(getTitleFromIntent());
        }
    }

    /**
     * Any running instance gets a direct onDestroy call first. The service receives the current
     * video under "videoModel" inside the "Bundle" extra and the position under "currentPosition",
     * and then onBackPressed saves history, releases the player and leaves, unless the controls
     * are locked.
     */
    private void startBackgroundService() {
        if (MediaUtils.isServiceRunning(context,backgroundService.getClass())) {
            backgroundService.onDestroy();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        Intent serviceIntent = new Intent(this, backgroundService.getClass());
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoModel", currentVideo);
        serviceIntent.putExtra("Bundle", bundle);
        // Read before onBackPressed below, because that call releases the player.
        serviceIntent.putExtra("currentPosition", player.getCurrentPosition());

        startService(serviceIntent);

        onBackPressed();
    }
    /**
     * Replaces any running countdown with a new one for sleepMinutes, ticking every 1000 ms; for
     * 30 minutes that is 1,800,000 ms.
     */
    private void restartSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        sleepTimer = new AutoExitTimer(this, TimeUnit.MINUTES.toMillis(sleepMinutes), 1000);
        sleepTimer.start();

    }

    /**
     * The first run comes after 60 seconds, then every 60 seconds; only initPlayback calls this,
     * and finish and onDestroy cancel it.
     */
    private void startPositionTimer() {
        positionTimer = new Timer();
        positionTimer.scheduleAtFixedRate(new CounterTask(this), 60000, 60000);
    }

    //Show full Width Title
    private void setTitleWidthFull() {
        ViewGroup.LayoutParams params = titleText.getLayoutParams();
        params.width = screenWidth;
        titleText.setLayoutParams(params);
    }

    //Show Narrow Width Title
    private void setTitleWidthNarrow() {
        ViewGroup.LayoutParams params = titleText.getLayoutParams();
        params.width = screenWidth / 7;
        titleText.setLayoutParams(params);
    }

    /**
     * Shows the four control groups again, hides the unlock button and stores false. locked is
     * flipped rather than set, so callers must only use this while locked, as onPause and the
     * unlock button do.
     */
    private void toggleLock() {
        locked = !locked;

        ((LinearLayout) findViewById(R.id.topControls)).setVisibility(View.VISIBLE);

        ((LinearLayout) findViewById(R.id.centerControls)).setVisibility(View.VISIBLE);

        ((LinearLayout) findViewById(R.id.playNextControls)).setVisibility(View.VISIBLE);

        ((LinearLayout) findViewById(R.id.bottomControls)).setVisibility(View.VISIBLE);

        unlockButton.setVisibility(View.INVISIBLE);

        PrefsManager.getInstance(getApplicationContext()).setLocked(false);
    }

    /**
     * Hours are not wrapped. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, which formats as
     * "01:02:05", while 65,000 ms formats as "01:05".
     */
    private String formatTime(long milliseconds) { // used by SeekGestures
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) (milliseconds / 1000) / 3600;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * brightnessChange is the fraction of the view height swiped so far, positive for upward. With
     * a base of 0.5 and a change of 0.3 the window gets 0.8 and shows "80%"; a change of 0.7 gives
     * 1.2, which is clamped to 1.0.
     */
    private void adjustBrightness(float brightnessChange) {

        // The base is read only on the first scroll of a gesture, because the change is measured
        // from touch-down and not per step.
        if (baseBrightness < 0) {

            baseBrightness = getWindow().getAttributes().screenBrightness;

            // A negative window value means no override and the system brightness applies, so such
            // values and 0 start from the middle at 0.5.
            if (baseBrightness <= 0.00f) {
                baseBrightness = 0.50f;
            } else if (baseBrightness < 0.01f) {
                baseBrightness = 0.01f;
            }
        }
        brightnessLayout.setVisibility(View.VISIBLE);
        android.view.WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = baseBrightness + brightnessChange;

        // -------------------------------------------------------------
        // Restrict brightness between 100% and 1%. 0% is pitch black.
        // -------------------------------------------------------------
        // Ensuring brightness to always be anywhere between 0.01 and 1.0
        if (layout.screenBrightness > 1.0f) {
            layout.screenBrightness = 1.0f;
        } else if (layout.screenBrightness < 0.01f) {
            layout.screenBrightness = 0.01f;
        }

        // The percentage is truncated, so 0.857 shows as "85%".
        int brightnessInt = (int) (layout.screenBrightness * 100);
        brightnessText.setText(brightnessInt + "%");
        getWindow().setAttributes(layout);

        // Save the brightness level
        PrefsManager.getInstance(getApplicationContext()).setBrightness(layout.screenBrightness);
    }

    /**
     * At or below 100 the value drops by 5, but a result under 24 is undone, so 25 stays 25 and
     * the floor is 25; above 100 it drops by 10, so 110 becomes 100. The new value takes effect at
     * once.
     */
    final void decreaseSpeed(AtomicInteger pendingSpeedValue, View v) {
        // Decrease the speed value (by 5 up to 100, else by 10) and apply it
        if (pendingSpeedValue.get() <= 100) {
            pendingSpeedValue.set(pendingSpeedValue.get() - 5);
            if (pendingSpeedValue.get() < 24) {
                pendingSpeedValue.set(pendingSpeedValue.get() + 5);
            }
        } else {
            pendingSpeedValue.set(pendingSpeedValue.get() - 10);
        }
        applySpeed(pendingSpeedValue.get());

    }

    /**
     * Seeks by a fraction of the player width, where one full width equals at most maxSeekTime
     * seconds. For example, at 100 s into a 120 s video only 20 s remain, so the cap is 20,000 ms.
     * A proportion of 0.5 then moves 10,000 ms, to 110 s, and shows "+10s". The position is read
     * at the first scroll of the gesture, as the proportion is the whole swipe since touch-down.
     */
    private void seekByGesture(float scrollProportion) {

        if (startPosition == -1) {
            startPosition = player.getCurrentPosition();
        }
        long currentPosition = startPosition;
        long videoDuration = player.getDuration();

        long amountToSeek = 0;
        long maxSeekTimeMillis = maxSeekTime * 1000; // in mili seconds
        // Near the end the remaining time caps the swipe, so the seek cannot run past the
        // duration.
        long maxSeekTimeToUse = Math.min(maxSeekTimeMillis, (videoDuration - currentPosition));

        amountToSeek = (long) (maxSeekTimeToUse * scrollProportion);

        long seekSlideTime = currentPosition + amountToSeek;

        if (seekSlideTime > videoDuration) {
            seekSlideTime = videoDuration;

        } else if (seekSlideTime <= 0) {
            seekSlideTime = 0;
            amountToSeek = 0 - currentPosition;
        }


        // Swipes worth less than one whole second neither seek nor show the overlay.
        int seconds = (int) amountToSeek / 1000;
        if (seconds != 0) {
            seekLayout.setVisibility(View.VISIBLE);
            seekDeltaText.setText(((seconds > 0) ? "+" : "") + seconds + "s");

            positionText.setText(formatTime(seekSlideTime) + "/");
            durationText.setText(formatTime(videoDuration));

            player.seekTo(seekSlideTime);
        }

    }


    /**
     * Below 100 the value rises by 5, so 95 becomes 100; from 100 it rises by 10, and a result
     * above 401 is undone, so 400 stays 400 and the ceiling is 400.
     */
    final void increaseSpeed(AtomicInteger pendingSpeedValue, View v) {
        // Increase the speed value (by 5 below 100, else by 10) and apply it
        if (pendingSpeedValue.get() < 100) {
            pendingSpeedValue.set(pendingSpeedValue.get() + 5);
        } else {
            pendingSpeedValue.set(pendingSpeedValue.get() + 10);
            if (pendingSpeedValue.get() > 401) {
                pendingSpeedValue.set(pendingSpeedValue.get() - 10);
            }
        }
        applySpeed(pendingSpeedValue.get());
    }

    /**
     * percent is the fraction of the view height swiped since touch-down. With maxVolume 15, a
     * start of 5 and percent 0.4, the target is 5 + 6 = 11, which shows "73%".
     */
    private void adjustVolume(float percent) {

        // The start volume is read only at the first vertical scroll on the right, so each step
        // adds to the same base instead of compounding.
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) startVolume = 0;
        }

        int volumeToSet = startVolume + (int) (percent * maxVolume);

        if (volumeToSet > maxVolume) {
            volumeToSet = maxVolume;
        } else if (volumeToSet < 0) {
            volumeToSet = 0;
        }

        // Flags of 0 change the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeToSet, 0);
        int volumeInt = (int) (volumeToSet * 1.0 / maxVolume * 100.0);
        String volumeStr = volumeInt + "%";
        // At zero the text reads "off" and the muted icon is used instead of a percentage.
        if (volumeInt == 0) {
            volumeStr = "off";
        }

        if (volumeInt == 0)
            volumeIcon.setImageResource(R.drawable.ic_vol_off);
         else
            volumeIcon.setImageResource(R.drawable.ic_vol);


        // The brightness overlay is hidden so only the volume overlay shows during this swipe.
        brightnessLayout.setVisibility(View.GONE);
        volumeLayout.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.VISIBLE);
        volumeText.setText(volumeStr);


        // The actual stream volume is read back for the mute tint and the saved value, and the
        // mute toggle in onClick restores from that saved value.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0){
            volumeMuteIcon.setColorFilter(getResources().getColor(R.color.item_white_text));

        }
        else{
            volumeMuteIcon.setColorFilter(getResources().getColor(R.color.white));
        }
        // Save the current volume level
        PrefsManager.getInstance(getApplicationContext()).setSavedVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }


    /**
     * speedPercent is the speed in percent. For example, 125 becomes 1.25X. It is stored in prefs, and both
     * initAudioAndDisplay and showSpeedDialog start from that stored value.
     */
    private void applySpeed(int speedPercent) {
        // speedText is the text view of the speed dialog, assigned in showSpeedDialog, so this
        // only works once that dialog has been built.
        speedText.setText(Integer.toString(speedPercent));
        playbackSpeed = speedPercent / 100f;
        speedLabel.setText(String.format("%sX", playbackSpeed));

        playbackParams = new PlaybackParameters(playbackSpeed, 1f);
        player.setPlaybackParameters(playbackParams);

        // save the speed value
        PrefsManager.getInstance(getApplicationContext()).setSpeed(playbackSpeed);
    }

    /**
     * The settings button leads to onGoToSettingsClicked, which opens the overlay settings under
     * request 2084, and Cancel only dismisses.
     */
    private void showPermissionDialog() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(Play_Video_Activity.this);
        alertDialog.setTitle("Need Permissions");
        alertDialog.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        alertDialog.setPositiveButton("GO TO SETTINGS", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                onGoToSettingsClicked(dialog, which);
            }
        });

        alertDialog.setNegativeButton("Cancel", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Restores the -1 sentinels so the next gesture reads the current volume, position and
     * brightness again.
     * It also hides all three gesture overlays.
     */
    final void resetGestureState() {
        startVolume = -1;
        startPosition = -1;
        baseBrightness = -1f;

        brightnessLayout.setVisibility(View.GONE);
        volumeLayout.setVisibility(View.GONE);
        seekLayout.setVisibility(View.GONE);
    }

    //-------------------------------------------------------------
    //  TITLE TEXT
    //-------------------------------------------------------------
    private String getTitleFromIntent() {
        // A file Uri gives its last path segment; a content Uri gives DISPLAY_NAME from the first
        // row of the query; any other scheme leaves the title empty. Only used when videoList is
        // null.
        final Uri videoData = getIntent().getData();
        final String scheme = videoData.getScheme();
        String title = "";
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            title = getIntent().getData().getLastPathSegment();
        } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            final Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        }
        return title;
    }

    /**
     * Each plus or minus press calls applySpeed at once, so there is no confirm step and closing
     * the dialog keeps the last value.
     */
    private void showSpeedDialog() {
        final Dialog dialog = new Dialog(Play_Video_Activity.this);
        dialog.setContentView(R.layout.dialog_seek_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton minusBtn = dialog.findViewById(R.id.btn_minus);
        ImageButton plusBtn = dialog.findViewById(R.id.btn_plus);
        speedText = dialog.findViewById(R.id.text_progress2);

        // Initialize the pending speed value with the saved playback speed
        pendingSpeedValue = new AtomicInteger((int) (PrefsManager.getInstance(Play_Video_Activity.this).getSpeed() * 100));
        speedText.setText(Integer.toString(pendingSpeedValue.get()));

        // Set listener to set the playback speed
        minusBtn.setOnClickListener(v -> decreaseSpeed(pendingSpeedValue, v));
        plusBtn.setOnClickListener(v -> increaseSpeed(pendingSpeedValue, v));

        dialog.show();
    }
    /**
     * Toggle the screen orientation between landscape and portrait.
     */
    private void toggleOrientation() {
        // The sensor variants still let the device turn between the two landscape or the two
        // portrait directions after the flip.
        int orientation = getResources().getConfiguration().orientation;
        setRequestedOrientation((orientation == Configuration.ORIENTATION_PORTRAIT)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Loads brightness and speed from prefs, builds playbackParams, measures the display once and
     * reads the volume range; preparePlayer and updateHeaderLayout depend on all of these.
     */
    private void initAudioAndDisplay(){
        // initial brightness
        this.initialBrightness = PrefsManager.getInstance(this).getBrightness();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Retrieve the saved speed value
        playbackSpeed = PrefsManager.getInstance(Play_Video_Activity.this).getSpeed();
        playbackParams = new PlaybackParameters(playbackSpeed, 1f);
        speedLabel.setText(String.format("%sX", playbackSpeed));
        // The speed just read is written straight back to prefs.
        PrefsManager.getInstance(getApplicationContext()).setSpeed(playbackSpeed);


        // Screen Width
        Display display = getWindowManager().getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        // Real metrics include the system bar areas, and they are measured only once, so later
        // width changes rely on taking min or max of these two numbers.
        display.getRealMetrics(displayMetrics);

        // Volume
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Must run after setContentView. Besides lookups it wires five buttons to onClick, shows the
     * toggle button only if prefs enable it, highlights the sleep "Off" option and hides the
     * remaining-time indicator.
     */
    private void bindViews() {
        playlistView = (RecyclerView) findViewById(R.id.playlist_view);
        playerView = (PlayerView) findViewById(R.id.player_view);
        equalizerButton = (ImageView) findViewById(R.id.btn_equalizer);
        rootLayout = (ConstraintLayout) findViewById(R.id.root);
        titleText = (TextView) findViewById(R.id.txt_title);
        orientationButton = (ImageView) findViewById(R.id.btn_rotate);
        lockButton = (ImageView) findViewById(R.id.exo_lock);
        unlockButton = (ImageView) findViewById(R.id.sn_viewLock);
        resizeButton = (ImageView) findViewById(R.id.btn_aspect_ratio);


        backButton = (ImageView) findViewById(R.id.btn_back);
        headerText = (TextView) findViewById(R.id.header_text);
        speedLabel = (TextView) findViewById(R.id.speed_indicator);
        repeatButton = (ImageView) findViewById(R.id.btn_pause);
        nextButton = (ImageView) findViewById(R.id.btn_next);
        previousButton = (ImageView) findViewById(R.id.btn_previous);

        volumeIcon = (ImageView) findViewById(R.id.ic_volume);
        brightnessIcon = (ImageView)findViewById(R.id.ic_brightness);

        brightnessText = (TextView) findViewById(R.id.brightness_text);
        seekDeltaText = (TextView) findViewById(R.id.delta_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        positionText = (TextView) findViewById(R.id.position_text);
        volumeText = (TextView) findViewById(R.id.volumeText);


        brightnessLayout = (LinearLayout) findViewById(R.id.brightness_layout);
        seekLayout = (LinearLayout) findViewById(R.id.seek_layout);
        volumeLayout = (LinearLayout)findViewById(R.id.volume_layout);


        // Seek Backwards
        seekBackButton = (ImageView) findViewById(R.id.btn_backward);

        // Seek Forward
        seekForwardButton = (ImageView) findViewById(R.id.btn_forward);

        volumeMuteIcon = (ImageView) findViewById(R.id.btn_mute);
        volumeMuteIcon.setOnClickListener(this);
        playlistButton = (ImageView)findViewById(R.id.btn_playlist);
        playlistButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        toggleButton = (ImageView) findViewById(R.id.btn_toggle);
        boolean wantToogle = PrefsManager.getInstance(this).isToggleEnabled();
        toggleButton.setVisibility(wantToogle ? View.VISIBLE : View.GONE);
        controlsLayout = (LinearLayout) findViewById(R.id.menuLinear);
        sleepOffText = findViewById(R.id.Off);
        sleepOffText.setTextColor(getResources().getColor(R.color.orange));

        sleep15Text = findViewById(R.id.Min15);

        sleep30Text = findViewById(R.id.Min30);

        sleep45Text = findViewById(R.id.Min45);

        sleep60Text = findViewById(R.id.Min60);

        sleepRemainingText = findViewById(R.id.sleep_remaining_time_indicator);
        sleepRemainingText.setVisibility(View.GONE);

        minimizeButton = (ImageView)findViewById(R.id.btn_minimize);
        minimizeButton.setOnClickListener(this);

        popupButton = (ImageView)findViewById(R.id.btn_popup);
        popupButton.setOnClickListener(this);

    }

    /**
     * Counterpart of toggleLock: hides the four control groups, shows only the unlock button and
     * stores true, again by flipping locked.
     */
    private void lockControls() {
        locked = !locked;

        ((LinearLayout) findViewById(R.id.topControls)).setVisibility(View.INVISIBLE);

        ((LinearLayout) findViewById(R.id.centerControls)).setVisibility(View.INVISIBLE);

        ((LinearLayout) findViewById(R.id.playNextControls)).setVisibility(View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.bottomControls)).setVisibility(View.INVISIBLE);
        unlockButton.setVisibility(View.VISIBLE);
        PrefsManager.getInstance(getApplicationContext()).setLocked(true);

    }

    /**
     * Dismisses the permission dialog before leaving for the settings screen.
     */
    void onGoToSettingsClicked(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
        requestOverlayPermission();
    }

    /**
     * From API 23 the settings screen for this package's overlay permission opens, and its result
     * returns to onActivityResult as request 2084.
     */
    private void requestOverlayPermission() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
        } else {
            intent = null;
        }
        startActivityForResult(intent, 2084);
    }

    /**
     * Flips the stored toggle flag and the toggle button together: a stored true hides the button
     * and stores false, and a stored false does the reverse.
     */
    @Override
    public void onToggleOptionChanged() {
        boolean wantsToogle = PrefsManager.getInstance(this).isToggleEnabled();
        if (wantsToogle) {
            toggleButton.setVisibility(View.GONE);
            PrefsManager.getInstance(this).setToggleEnabled(false);
        } else {
            toggleButton.setVisibility(View.VISIBLE);
            PrefsManager.getInstance(this).setToggleEnabled(true);
        }
    }

    /**
     * Finish the current activity, releasing the player and the position timer.
     */
    @Override
    public void finish() {
        // The player and timer are released after super.finish, since finish only marks the
        // activity to close.
        super.finish();

        if (player != null) {
            player.release();
        }

        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    /**
     * Saves the current video progress.
     */
    @Override
    public void onSaveProgress() {
        long currentPosition = player.getCurrentPosition();
        // The progress is passed with the current video's folder name to MediaUtils.notifyUpdate.
        MediaUtils.notifyUpdate(context,currentPosition,currentVideo.getFolderName());
    }

    /**
     * The request code tells which button asked for the overlay permission, so the matching
     * service is started once the permission is granted. The permission dialog's settings screen
     * answers for the button that asked last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: minimize asks with 1234, which is remembered; if permission is still missing
        // the dialog leads to settings with 2084, and on return 2084 is treated as 1234 again.
        if (requestCode == 2084) {
            requestCode = overlayRequest;
        }
        overlayRequest = requestCode;
        if (requestCode == MANAGE_OVERLAY_SETTINGS_REQUEST) {
            if (Settings.canDrawOverlays(this)) {
                startBackgroundService();
            } else {
                showPermissionDialog();
            }
        }

        else if (requestCode == MANAGE_OVERLAY_SETTINGS_REQUEST_MUSIC) {
            if (Settings.canDrawOverlays(this)) {
                startMusicService();
            } else {
                showPermissionDialog();
            }

        }
    }

    /**
     * While locked, the back key does nothing at all. Otherwise the position is saved under the
     * current video's key, the player is released and RESULT_OK is set; both service handoffs also
     * leave through here.
     */
    @Override
    public void onBackPressed() {
        if (!locked) {
            historyStore.save(currentVideo.getVideoCount(), String.valueOf(player == null ? 0 : player.getCurrentPosition()));
            if (player != null) {
                player.release();
            }

            setResult(RESULT_OK);

            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == backButton) {
            onBackPressed();
        } else if (v == lockButton) {
            lockControls();
        } else if (v == nextButton) {
            // The outgoing video's position is saved before the index moves, so its key still
            // refers to the video that was playing.
            historyStore.save(playQueue.get(currentIndex).getVideoCount(), String.valueOf(player.getCurrentPosition()));
            currentIndex++;
            playNextVideo();
        } else if (v == previousButton) {


            // Same save as for next; playPreviousVideo clamps the index if it drops below 0.
            historyStore.save(playQueue.get(currentIndex).getVideoCount(), String.valueOf(player.getCurrentPosition()));
            currentIndex--;
            playPreviousVideo();
        } else if (v == unlockButton) {
            toggleLock();
        } else if (v == resizeButton) {
            // Cycle the resize mode 0 -> 3 -> 4 -> 0
            if (resizeMode == 0) {
                playerView.setResizeMode(3);
                resizeMode = 3;
                resizeButton.setImageResource(R.drawable.ic_crop_free);
            } else if (resizeMode == 3) {
                playerView.setResizeMode(4);
                resizeButton.setImageResource(R.drawable.ic_expand);
                resizeMode = 4;
            } else if (resizeMode == 4) {
                playerView.setResizeMode(0);
                resizeButton.setImageResource(R.drawable.exo_controls_fullscreen_enter);
                resizeMode = 0;
            }

        } else if (v == speedLabel) {
            showSpeedDialog();
        }

        else if (v == repeatButton) {
            // Flips the stored repeat-one flag. While it is set, the next and previous buttons are
            // greyed out and do not respond to clicks.
            Boolean repeatOne = PrefsManager.getInstance(getApplicationContext()).isRepeatOne(getApplicationContext());

            if (repeatOne) {
                repeatButton.setImageResource(R.drawable.ic_volume_up);
                player.setRepeatMode(0);
                nextButton.setColorFilter(getResources().getColor(R.color.white));
                previousButton.setColorFilter(getResources().getColor(R.color.white));
                nextButton.setClickable(true);
                previousButton.setClickable(true);
                PrefsManager.getInstance(getApplicationContext()).setRepeatOne(getApplicationContext(), false);
            } else {
                repeatButton.setImageResource(R.drawable.ic_volume_off);
                player.setRepeatMode(1);
                nextButton.setColorFilter(getResources().getColor(2131034303));
                previousButton.setColorFilter(getResources().getColor(2131034303));
                previousButton.setClickable(false);
                nextButton.setClickable(false);
                PrefsManager.getInstance(getApplicationContext()).setRepeatOne(getApplicationContext(), true);

            }
        } else if (v == orientationButton) {
            toggleOrientation();

        }
        else if (v == seekBackButton) {
            // Fixed 10,000 ms jumps from the current position; double taps reach these two buttons
            // through performClick.
            player.seekTo(player.getCurrentPosition() - 10000);
        } else if (v == seekForwardButton) {
            player.seekTo(player.getCurrentPosition() + 10000);
        }
        else if (v == equalizerButton) {
            // Get the audio session Id from player
            int sessionId = player.getAudioSessionId();

            // A session id of 0 only shows a toast; any other id and the colours go to the
            // builder, and the built object is shown through the support fragment manager under
            // tag "eq".
            Log.v("sessionId",""+sessionId);
            if (sessionId == 0) {
                Toast.makeText(this, "No Sound", Toast.LENGTH_SHORT).show();
            } else {
                com.bullhead.equalizer.g_2.a_2 builder = com.bullhead.equalizer.g_2.pa();
                builder.d(sessionId);
                builder.f(androidx.core.content.ContextCompat.getColor(this, R.color.barBackgroundColor));
                builder.e(androidx.core.content.ContextCompat.getColor(this, R.color.white));
                builder.a(androidx.core.content.ContextCompat.getColor(this, R.color.vocal_back));
                builder.b(androidx.core.content.ContextCompat.getColor(this, R.color.vocal_front));
                builder.c(androidx.core.content.ContextCompat.getColor(this, R.color.white));
                builder.a().show(getSupportFragmentManager(), "eq");
            }

        }

        else if (v == volumeMuteIcon) {
            // Get the current volume level
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (currentVolume != 0) {
                // Set the volume to mute and update the UI
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                volumeMuteIcon.setColorFilter(getResources().getColor(R.color.item_white_text));

            } else {
                // Set the volume back to its previous level and update the UI
                volumeMuteIcon.setColorFilter(getResources().getColor(R.color.white));

                if (PrefsManager.getInstance(getApplicationContext()).getSavedVolume() == 0){

                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,100,0);
                }
                else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PrefsManager.getInstance(getApplicationContext()).getSavedVolume(), 0);
                }
            }
        }
        else if (v == playlistButton) {
            // The adapter is rebuilt so the strip highlights the current index before it is shown.
            setupPlaylistAdapter();
            playlistView.setVisibility(View.VISIBLE);
        }

        else if (v == moreButton) {

            // The options menu items are handled by OptionsMenuClickListener, which receives the
            // activity.
            PopupMenu popup = new PopupMenu(context, moreButton);
            popup.getMenuInflater().inflate(R.menu.options_menu,
                    popup.getMenu());
            popup.setOnMenuItemClickListener(new OptionsMenuClickListener(Play_Video_Activity.this));
            popup.show();
        } else if (v == minimizeButton) {

            // Check overlay permission before opening
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                // Init the permission intent
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));

                // Start the permission intent
                startActivityForResult(intent, MANAGE_OVERLAY_SETTINGS_REQUEST);
            } else {
                // Below API 23, or with the overlay permission already granted, the background
                // service starts straight away.
                startBackgroundService();
            }
        }
        else if (v == popupButton) {

            // Check overlay permission before opening
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                // Init the permission intent
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));

                // Start the permission intent
                startActivityForResult(intent, MANAGE_OVERLAY_SETTINGS_REQUEST_MUSIC);
            } else {
                // Same permission path as minimize, but leads to the popup music service with its
                // own request code.
                startMusicService();
            }
        }
    }


    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the stored one-time metrics with the same min or max rule as updateHeaderLayout, so
        // rotation does not need a new measurement.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setTitleWidthNarrow();
        } else {
            screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setTitleWidthFull();
        }


        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setTitleWidthFull();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setTitleWidthNarrow();
                break;
        }


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and the fullscreen flag are set before setContentView, which window
        // features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);

        //binding all views of player
        bindViews();

        context = this;

        historyStore = new HistoryStore(context);
        recentVideos = new RecentVideos(context);

        backgroundService = BackgroundService.getInstance(context);
        musicService = VideoMusicPlayInBg.getInstance(context);

        // If the background music service is running, stop its foreground playback
        if (MediaUtils.isServiceRunning(context, musicService.getClass())) {
            Intent serviceIntent = new Intent(context, VideoMusicPlayInBg.class);
            serviceIntent.setAction("STOP_FOREGROUND");
            startService(serviceIntent);
        }

        currentIndex = getIntent().getIntExtra("position", 0);

        // The caller must supply a "Bundle" extra holding the list under "videos", and "position"
        // must be a valid index into it, since the entry is read at once.
        videoList = (ArrayList<VideoFolder>) getIntent().getBundleExtra("Bundle").getSerializable("videos");
        currentVideo = videoList.get(currentIndex);

        recentVideos.add(currentVideo);

        resumePosition = 0;

        // resumePosition is set to zero above, so the first video starts from the beginning.
        initPlayback();


    }

    @Override
    public void onDestroy() {
        // Releases the player and cancels both timers; this also covers exits that did not pass
        // through finish or onBackPressed.
        super.onDestroy();
        if (player != null) {

            player.release();

        }
        // Clearing the timers
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen always unlocks, so the controls are visible when the user returns.
        if (locked) {
            toggleLock();
        }
        // Only pauses; the player is kept, so playback can continue after onResume.
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        PrefsManager.getInstance(getApplicationContext()).isRepeatOne(getApplicationContext());

    }

    /**
     * Takes the tapped option view. All five labels go back to white, then the chosen one turns
     * orange. "Off" cancels only an existing timer, while a new duration replaces any running
     * countdown; picking the same duration again leaves it running. The options menu closes
     * afterwards.
     */
    public void onTimerSet(View view) {
        sleepOffText.setTextColor(getResources().getColor(R.color.white));
        sleep15Text.setTextColor(getResources().getColor(R.color.white));
        sleep30Text.setTextColor(getResources().getColor(R.color.white));
        sleep45Text.setTextColor(getResources().getColor(R.color.white));
        sleep60Text.setTextColor(getResources().getColor(R.color.white));




        switch (view.getId()) {
            case R.id.Off:
                sleepOffText.setTextColor(getResources().getColor(R.color.orange));
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                    sleepTimer = null;
                    sleepRemainingText.setVisibility(View.GONE);
                    sleepMinutes = 0;
                }
                break;
            case R.id.Min15:
                sleep15Text.setTextColor(getResources().getColor(R.color.orange));
                if (sleepMinutes != 15) {
                    sleepMinutes = 15;
                    restartSleepTimer();
                }
                break;
            case R.id.Min30:
                sleep30Text.setTextColor(getResources().getColor(R.color.orange));
                if (sleepMinutes != 30) {
                    sleepMinutes = 30;
                    restartSleepTimer();
                }
                break;
            case R.id.Min45:
                sleep45Text.setTextColor(getResources().getColor(R.color.orange));
                if (sleepMinutes != 45) {
                    sleepMinutes = 45;
                    restartSleepTimer();
                }
                break;
            case R.id.Min60:
                sleep60Text.setTextColor(getResources().getColor(R.color.orange));
                if (sleepMinutes != 60) {
                    sleepMinutes = 60;
                    restartSleepTimer();
                }
                break;
        }

        controlsLayout.setVisibility(View.GONE);

    }

    /**
     * Stops running instances of both services directly, then sends the whole list, the current
     * index and the position with the START_FOREGROUND action. onBackPressed then saves history
     * and releases the player, so the position must be read before it.
     */
    public void startMusicService() {

        if (MediaUtils.isServiceRunning(context,backgroundService.getClass())) {
            backgroundService.onDestroy();
        }
        if (MediaUtils.isServiceRunning(context,musicService.getClass())) {
            musicService.onDestroy();
        }

        Intent serviceIntent = new Intent(this, musicService.getClass());
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", videoList);
        serviceIntent.putExtra("Bundle", bundle);
        serviceIntent.putExtra("videoPosition", currentIndex);
        serviceIntent.putExtra("currentPosition", player.getCurrentPosition());
        serviceIntent.setAction("START_FOREGROUND");
        startService(serviceIntent);

        onBackPressed();
    }

    /**
     * firstScroll, horizontalScroll and rightSide hold the direction and side chosen at the start
     * of each gesture for all its later scroll events.
     */
    private class GestureHandler implements GestureDetector.OnGestureListener {
        private boolean firstScroll;
        private boolean horizontalScroll;
        private boolean rightSide;
        @Override
        public boolean onDown(MotionEvent e) {
            // Each touch-down starts a new gesture, so the next scroll chooses its direction and
            // side again.
            firstScroll = true;
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Chooses between hiding and showing the controller from the view's activated
                // state.
                if (playerView.isActivated()) {
                       playerView.hideController();
                }
                 else {
                    playerView.showController();
                }

            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap closes the options menu and the playlist strip.
            controlsLayout.setVisibility(View.GONE);
            playlistView.setVisibility(View.GONE);

            return false;
        }

        /**
         * e1 is the touch-down event, so both changes are totals since touch-down. For example,
         * 300 pixels upward on a 1500 pixel tall view gives 0.2, and 540 pixels to the right on a
         * 1080 pixel wide view gives a forward seek fraction of 0.5.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Vertical swipes change volume (right side) or brightness (left side), horizontal swipes seek.
            float xStart = e1.getX();
            float yChange = e1.getY() - e2.getY();
            float xChange = xStart - e2.getX();
            if (firstScroll) {
                // The direction is fixed by the first scroll step's deltas, and a tie counts as
                // horizontal.
                horizontalScroll = (Math.abs(distanceX) >= Math.abs(distanceY));
                // The side is split at half of screenWidth, not half of the player view width.
                rightSide = xStart > ((float)screenWidth/2f);
                firstScroll = false;
            }

            if (!horizontalScroll) {
                float percent = yChange / playerView.getHeight();
                if (!locked) {
                    if (rightSide) {

                            adjustVolume(percent);

                    } else {
                            adjustBrightness(percent);

                    }
                }
            } else {
                if (!locked) {
                    // xChange is start minus current, so a rightward swipe is negative and its
                    // negation seeks forward.
                    seekByGesture(-xChange / playerView.getWidth());
                }
            }
            return true;
        }


        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are only logged and not consumed.
            Log.e("Fling","onFling: ");
            return false;
        }


    }

    private class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {


            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // With a screenWidth of 1080, a double tap at x = 700 is past 540, so it clicks the
            // forward button and seeks 10 s ahead; the left half seeks back.
            View target = (e.getX() > screenWidth / 2f) ? seekForwardButton : seekBackButton;
            target.performClick();
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

}
