/*
 * Shows one video in a draggable window drawn over other apps, played by ExoPlayer. onCreate picks
 * the overlay window type, computes the window size, inflates and binds the layout, and creates
 * the handler, hide task, speed and audio manager. onStartCommand then attaches the window, reads
 * the video and start position from the intent and starts playback. DragTouchListener,
 * HideControlsTask and BackgroundPlayerListener read and change the package-private fields
 * (player, rootView, width, height, controlsVisible, handler) directly, so those fields are the
 * state these classes share. A STOP_FOREGROUND or null intent, or the close button, releases the
 * player and removes the window.
 */
package com.zaltabex.videoplayer.Service;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.zaltabex.videoplayer.R;
import com.zaltabex.videoplayer.Other.PermissionUtils;
import folders.VideoFolder;
import prefs.PrefsManager;

import com.google.android.exoplayer2.util.Util;

/**
 * Floating player window drawn over other apps. PermissionUtils.floatingWindowSizeMode is its
 * size mode: 0 gives full screen width at a third of the height, and 1 gives three quarters of that
 * in each direction.
 */
public class BackgroundService extends Service implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; getInstance and onCreate both overwrite it, and
     * the view helpers and player construction read it.
     */
    private static Context appContext;
    private static BackgroundService instance;
    WindowManager windowManager;
    /**
     * Current window size in pixels. setupWindowSize and the fullscreen button set them, and
     * DragTouchListener copies them into the layout params on every move, so a drag keeps the
     * chosen size.
     */
    int width, height;
    LinearLayout rootView;
    ImageView volumeButton;
    ImageView pauseButton;
    ImageView playButton;
    ImageView forwardButton;
    ImageView rewindButton;
    ImageView closeButton;
    ImageView fullscreenButton;
    ConstraintLayout controlsLayout;
    LinearLayout loadingLayout;
    Handler handler;
    /**
     * Posted on handler for 3000 ms after a tap shows the controls; hideControls removes it.
     */
    Runnable hideControlsRunnable;
    /**
     * DragTouchListener reads this on a tap to choose between showControls and hideControls.
     */
    boolean controlsVisible = false;
    /**
     * Set in onCreate before setupWindowSize, which passes it to the LayoutParams constructor.
     */
    int windowType;
    SimpleExoPlayer player;
    private VideoFolder videoModel;
    /**
     * Position in milliseconds from the intent's currentPosition extra, 0 when absent;
     * startPlayback seeks to it.
     */
    private long startPosition;
    private PlaybackParameters playbackParameters;
    private AudioManager audioManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Sizes for mode 0, kept so the fullscreen toggle can switch modes without reading the display
     * again.
     */
    private int baseWidth;
    private int baseHeight;
    private int screenHeight;
    private int screenWidth;
    private PlayerView playerView;

    /**
     * Returns the one cached object, creating it on the first call, and stores the given context
     * in appContext on every call.
     */
    public static BackgroundService getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new BackgroundService();
        }
        return instance;
    }

    /**
     * Hides the seven control buttons, clears controlsVisible and cancels any pending hide task.
     * Without the cancel, after show, hide and show again within 3 s, the older posted task would
     * hide the new controls early.
     */
    final void hideControls() {
        hideView(appContext, this.volumeButton);
        hideView(appContext, this.closeButton);
        hideView(appContext, this.rewindButton);
        hideView(appContext, this.playButton);
        hideView(appContext, this.pauseButton);
        hideView(appContext, this.forwardButton);
        hideView(appContext, this.fullscreenButton);
        this.controlsVisible = false;
        this.handler.removeCallbacks(this.hideControlsRunnable);
    }

    private void hideView(Context context, View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Looks up the children of the inflated overlay and makes this service the click listener of
     * each button, so every press reaches onClick. It must run before hideControls, showControls
     * or startPlayback, which use these fields without null checks.
     */
    private void bindViews(LinearLayout v) {
        this.controlsLayout = v.findViewById(R.id.background_controls_layout);
        this.playerView = v.findViewById(R.id.background_player_view);
        ImageView volumeView = v.findViewById(R.id.background_volume);
        this.volumeButton = volumeView;
        volumeView.setOnClickListener(this);
        ImageView closeView = v.findViewById(R.id.background_close);
        this.closeButton = closeView;
        closeView.setOnClickListener(this);
        ImageView backwardView = v.findViewById(R.id.background_backward);
        this.rewindButton = backwardView;
        backwardView.setOnClickListener(this);
        ImageView playView = v.findViewById(R.id.background_play);
        this.playButton = playView;
        playView.setOnClickListener(this);
        ImageView pauseView = v.findViewById(R.id.background_pause);
        this.pauseButton = pauseView;
        pauseView.setOnClickListener(this);
        ImageView forwardView = v.findViewById(R.id.background_forward);
        this.forwardButton = forwardView;
        forwardView.setOnClickListener(this);
        ImageView fullscreenView = v.findViewById(R.id.background_fullscreen);
        this.fullscreenButton = fullscreenView;
        fullscreenView.setOnClickListener(this);
        // The icon follows the current mode so the button matches the size the window opens at;
        // onClick swaps it on each toggle.
        if (PermissionUtils.floatingWindowSizeMode == 0) {
            this.fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
        } else {
            this.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
        }
        this.loadingLayout = v.findViewById(R.id.background_loading);
    }

    private void setupWindowSize() {
        // getSize reports the display size in pixels, and both size modes are derived from it.
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        this.baseWidth = this.screenWidth;
        // Integer division: a 1080 x 2340 display gives a base of 1080 x 780.
        this.baseHeight = this.screenHeight / 3;
        if (PermissionUtils.floatingWindowSizeMode == 0) {
            this.width = this.baseWidth;
            this.height = this.baseHeight;
        }
        // Any floatingWindowSizeMode other than 0 or 1 leaves width and height as they were.
        if (PermissionUtils.floatingWindowSizeMode == 1) {
            int w = this.baseWidth;
            // Integer arithmetic removes a quarter: 1080 becomes 1080 - 270 = 810, and 780 becomes
            // 780 - 195 = 585.
            this.width = w - (w / 4);
            int h = this.baseHeight;
            this.height = h - (h / 4);
        }
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, FLAG_LAYOUT_NO_LIMITS lets
        // a drag move the window past the screen edges, FLAG_WATCH_OUTSIDE_TOUCH delivers touches
        // elsewhere as ACTION_OUTSIDE, which DragTouchListener ignores, and TRANSLUCENT allows
        // transparent pixels.
        this.layoutParams = new WindowManager.LayoutParams(this.width, this.height, this.windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void showView(Context context, View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh player for the current videoModel, applies the saved speed and startPosition,
     * and sets the volume icon. It needs videoModel from onStartCommand and playerView,
     * playbackParameters and audioManager from onCreate.
     */
    private void startPlayback() {
        // A player left from an earlier start command is stopped and released before the new one
        // replaces it.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        this.player = ExoPlayerFactory.newSimpleInstance(appContext);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext, Util.getUserAgent(appContext, "TikTok"));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(this.videoModel.getLatestVideoPath()));
        // With playWhenReady set just below, playback begins once enough of the source is
        // buffered.
        this.player.prepare(mediaSource);
        this.playerView.setPlayer(this.player);
        this.player.setPlayWhenReady(true);
        this.player.setPlaybackParameters(this.playbackParameters);
        this.player.seekTo(this.startPosition);
        // 0 is REPEAT_MODE_OFF; looping happens instead in BackgroundPlayerListener, which seeks
        // to 0 when the ended state arrives.
        this.player.setRepeatMode(0);
        // Each new player gets its own listener, since the previous player was released above.
        this.player.addListener(new BackgroundPlayerListener(this));
        this.playerView.setClickable(true);
        // The icon mirrors the system music stream: volume 0 shows the off icon, anything higher
        // shows the on icon.
        if (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
            this.volumeButton.setImageResource(R.drawable.ic_volume_off);
        } else {
            this.volumeButton.setImageResource(R.drawable.ic_volume_up);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showWindow() {
        // Controls start hidden, and the window is pinned top-left with a 10 px top offset.
        hideControls();
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.layoutParams.x = 0;
        this.layoutParams.y = 10;
        // A non-null window token means rootView is already attached; WindowManager.addView throws
        // for a view already added, so a second start command removes it first.
        if (this.rootView.getWindowToken() != null) {
            this.windowManager.removeView(this.rootView);
        }
        this.windowManager.addView(this.rootView, this.layoutParams);
        // Dragging and tap-to-toggle both come from this listener; a new one replaces the old on
        // each call.
        this.rootView.setOnTouchListener(new DragTouchListener(this));
    }

    /**
     * Shows pause while playing and play otherwise, so only one of the two is visible. It calls
     * player.isPlaying, so a player must exist; the caller posts the hide timer.
     */
    final void showControls() {
        showView(appContext, this.volumeButton);
        showView(appContext, this.closeButton);
        showView(appContext, this.rewindButton);
        if (this.player.isPlaying()) {
            showView(appContext, this.pauseButton);
        } else {
            showView(appContext, this.playButton);
        }
        showView(appContext, this.forwardButton);
        showView(appContext, this.fullscreenButton);
        this.controlsVisible = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background_close:
                // onDestroy releases the player, removes the overlay and calls stopSelf.
                onDestroy();
                return;
            case R.id.background_forward:
                // Jumps 10000 ms ahead of the current position; the backward case jumps the same
                // amount back.
                this.player.seekTo(this.player.getCurrentPosition() + 10000);
                return;
            case R.id.background_fullscreen:
                // Toggles the size mode and resizes the live window. floatingWindowSizeMode is
                // static, so a later onCreate opens in the mode chosen here.
                if (PermissionUtils.floatingWindowSizeMode == 0) {
                    this.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
                    // Same integer arithmetic as setupWindowSize: a base of 1080 x 780 becomes 810
                    // x 585.
                    this.width = this.baseWidth - (this.baseWidth / 4);
                    this.height = this.baseHeight - (this.baseHeight / 4);
                    PermissionUtils.floatingWindowSizeMode = 1;
                } else {
                    this.fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
                    this.width = this.baseWidth;
                    this.height = this.baseHeight;
                    PermissionUtils.floatingWindowSizeMode = 0;
                }
                // Both the fields and layoutParams change, so a later drag, which copies width and
                // height, keeps the new size.
                this.layoutParams.width = this.width;
                this.layoutParams.height = this.height;
                this.windowManager.updateViewLayout(this.rootView, this.layoutParams);
                return;
            case R.id.background_pause:
                // Ignored unless playing; pausing swaps the pause button for the play button.
                if (this.player.isPlaying()) {
                    this.player.setPlayWhenReady(false);
                    this.pauseButton.setVisibility(View.GONE);
                    this.playButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.background_play:
                // Ignored while playing; resuming swaps the play button for the pause button.
                if (!this.player.isPlaying()) {
                    this.player.setPlayWhenReady(true);
                    this.playButton.setVisibility(View.GONE);
                    this.pauseButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.background_backward:
                this.player.seekTo(this.player.getCurrentPosition() - 10000);
                return;
            case R.id.background_volume:
                // Acts on the whole system music stream, not just this player. A nonzero volume is
                // set to 0; at 0 the saved volume from PrefsManager is restored, or 100 when the
                // saved value is 0. Flags 0 shows no system volume UI.
                if (this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    this.volumeButton.setImageResource(R.drawable.ic_volume_off);
                    return;
                }
                this.volumeButton.setImageResource(R.drawable.ic_volume_up);
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PrefsManager.getInstance
                                (getApplicationContext()).getSavedVolume() == 0 ? 100 :
                                PrefsManager.getInstance(getApplicationContext()).getSavedVolume(),
                        0);
                return;
            default:
        }
    }

    @Override
    public void onCreate() {
        // Set first so every helper that reads appContext sees this service's application context.
        appContext = getApplicationContext();
        super.onCreate();
        // Overlays need TYPE_APPLICATION_OVERLAY from API 26 on; older versions use TYPE_PHONE.
        this.windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        if (this.windowManager != null) {
            this.windowManager = null;
        }
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Must follow the windowType assignment, because the LayoutParams built here take
        // windowType.
        setupWindowSize();
        // Inflated with no parent; its window size comes from layoutParams when showWindow adds
        // it.
        rootView = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.background_video_player, null, false);
        bindViews(rootView);
        this.handler = new Handler();
        this.hideControlsRunnable = new HideControlsTask(this);
        // Saved speed from PrefsManager with pitch 1.0, applied to each player startPlayback
        // builds.
        this.playbackParameters = new PlaybackParameters(PrefsManager.getInstance(appContext).getSpeed(), 1.0f);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        // Removes the overlay only when a window manager exists and rootView is attached, so a
        // repeated call, or one before showWindow, skips it.
        if (!(this.windowManager == null || this.rootView.getWindowToken() == null)) {
            this.windowManager.removeView(this.rootView);
        }
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, and so nothing to play.
        if (intent == null || intent.getAction() == "STOP_FOREGROUND") {
            // Same teardown as onDestroy: release the player, remove the overlay, stop the
            // service.
            if (this.player != null) {
                this.player.stop();
                this.player.release();
                this.player = null;
            }
            if (!(this.windowManager == null || this.rootView.getWindowToken() == null)) {
                this.windowManager.removeView(this.rootView);
            }
            stopSelf();
            return START_STICKY;
        }
        // The window is attached before the player is built and bound to playerView.
        showWindow();
        // Expects a "Bundle" extra holding a serializable VideoFolder under "videoModel"; without
        // the bundle, bundleExtra is null and the next line throws.
        Bundle bundleExtra = intent.getBundleExtra("Bundle");
        this.videoModel = (VideoFolder) bundleExtra.getSerializable("videoModel");
        this.startPosition = intent.getLongExtra("currentPosition", 0);
        // 0 is RESIZE_MODE_FIT, which keeps the video's aspect ratio inside the window.
        this.playerView.setResizeMode(0);
        startPlayback();
        return START_STICKY;
    }
}
