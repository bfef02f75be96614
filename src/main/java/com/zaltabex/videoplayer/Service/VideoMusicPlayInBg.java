/*
 * Plays a list of videos with no on-screen view, driven by a custom notification. A
 * START_FOREGROUND intent supplies the list, start index and position; preparePlayer builds an
 * ExoPlayer for the current item, and createNotification creates the channel, builder and click
 * PendingIntents, then loads artwork whose callback puts the service in the foreground.
 * Notification clicks send action intents back to onStartCommand, which move videoIndex with
 * wrap-around or toggle playWhenReady and reload artwork so the notification is posted again. The
 * callbacks and listener read remoteViews, player, notification, videoList and videoIndex
 * directly.
 */
package com.zaltabex.videoplayer.Service;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.ArrayList;

import com.zaltabex.videoplayer.R;
import com.zaltabex.videoplayer.Other.MediaUtils;
import folders.VideoFolder;
import prefs.PrefsManager;

import com.google.android.exoplayer2.util.Util;

public class VideoMusicPlayInBg extends Service {
    /**
     * Static; getInstance and onCreate overwrite it, and the player, artwork loading and
     * NotificationPlayerListener's toast read it.
     */
    static Context appContext;
    private static VideoMusicPlayInBg instance;
    /**
     * One layout made in onCreate and reused for the life of the service; createNotification
     * attaches click intents and the artwork callbacks set its title and image.
     */
    RemoteViews remoteViews;
    SimpleExoPlayer player;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Null until NotificationArtworkCallback first builds it.
     */
    Notification notification;
    ArrayList<VideoFolder> videoList;
    /**
     * Index of the current item in videoList; next and previous wrap it at both ends.
     */
    int videoIndex;
    /**
     * Milliseconds from the start intent, applied to the first player only.
     */
    private long playbackPosition;
    private PlaybackParameters playbackParameters;
    private AudioManager audioManager;
    public String packageName;
    private static final CharSequence channelName = "Player Notification";

    /**
     * Returns the one cached object, creating it on the first call, and stores the given context
     * in appContext on every call.
     */
    public static VideoMusicPlayInBg getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new VideoMusicPlayInBg();
        }
        return instance;
    }

    /**
     * Advances with wrap-around: with 3 items, index 2 becomes 3 and then 0. With an empty list
     * the index becomes 0 and the lookup in preparePlayer throws.
     */
    private PendingIntent playNext() {
        this.videoIndex++;
        if (this.videoIndex >= this.videoList.size()) {
            this.videoIndex = 0;
        }
        preparePlayer();
        loadArtwork();
        return null;
    }

    /**
     * Does nothing when no player exists. Otherwise the notification swaps pause for play, and
     * loadArtwork posts it again so the swap shows.
     */
    private PendingIntent pausePlayback() {
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
            this.remoteViews.setViewVisibility(R.id.background_pause, View.GONE);
            this.remoteViews.setViewVisibility(R.id.background_play, View.VISIBLE);
            loadArtwork();
        }
        return null;
    }

    /**
     * Does nothing when no player exists. Otherwise the notification swaps play for pause and is
     * posted again through loadArtwork.
     */
    private PendingIntent resumePlayback() {
        if (this.player != null) {
            this.player.setPlayWhenReady(true);
            this.remoteViews.setViewVisibility(R.id.background_play, View.GONE);
            this.remoteViews.setViewVisibility(R.id.background_pause, View.VISIBLE);
            loadArtwork();
        }
        return null;
    }

    /**
     * Steps back with wrap-around: index 0 becomes -1 and then size - 1, so 2 for 3 items.
     */
    private PendingIntent playPrevious() {
        this.videoIndex--;
        if (this.videoIndex < 0) {
            this.videoIndex = this.videoList.size() - 1;
        }
        preparePlayer();
        loadArtwork();
        return null;
    }

    /**
     * Loads the current item's bitmap; NotificationArtworkUpdateCallback then sets title and image
     * and posts notification 101 again.
     */
    private void loadArtwork() {
        MediaUtils.loadBitmap(appContext, Uri.parse(this.videoList.get(this.videoIndex).getLatestVideoPath()), new NotificationArtworkUpdateCallback(this));
    }

    /**
     * Replaces any previous player with a new one for the item at videoIndex, starts it at the
     * saved speed and marks the notification as playing. It needs videoList, remoteViews and
     * playbackParameters to be set.
     */
    private void preparePlayer() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        this.player = ExoPlayerFactory.newSimpleInstance(appContext);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext, Util.getUserAgent(appContext, "TikTok"));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(this.videoList.get(this.videoIndex).getLatestVideoPath()));
        this.player.prepare(mediaSource);
        this.player.setPlayWhenReady(true);
        // The new player plays on its own, so the notification offers pause.
        this.remoteViews.setViewVisibility(R.id.background_play, View.GONE);
        this.remoteViews.setViewVisibility(R.id.background_pause, View.VISIBLE);
        this.player.setPlaybackParameters(this.playbackParameters);
        this.player.seekTo(this.playbackPosition);
        // The handed-over position is the first item's; next and previous start at 0.
        this.playbackPosition = 0;
        // 0 is REPEAT_MODE_OFF; NotificationPlayerListener restarts the same item when it ends, so
        // playback never moves to the next item by itself.
        this.player.setRepeatMode(0);
        this.player.addListener(new NotificationPlayerListener(this));
    }

    /**
     * Needs remoteViews from onCreate and videoList from the start intent. The foreground
     * notification appears only once the artwork bitmap has loaded.
     */
    public void createNotification() {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        packageName = getPackageName();

        // From API 26 a notification needs a channel; its id is the package name, which the
        // builder below also uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(packageName, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Player Notifications");
            // Configure the notification channel.
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationBuilder = new NotificationCompat.Builder(appContext, packageName);
        notificationBuilder.setSmallIcon(2131558400);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Before API 26 this asks for default sound, vibration and lights; from 26 the channel's
        // settings apply.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        // The custom layout is the collapsed view; NotificationArtworkCallback also sets it as the
        // expanded view.
        notificationBuilder.setContent(remoteViews);
        // An explicit intent to this service, so each click comes back to onStartCommand with one
        // of the actions below.
        Intent playIntent = new Intent(this, VideoMusicPlayInBg.class);
        // All five PendingIntents share request code 0. Their distinct actions keep them from
        // replacing one another, so each gets its own copy of playIntent.
        remoteViews.setOnClickPendingIntent(R.id.backgroundNotificationPrevIcon, PendingIntent.getService(this.getApplicationContext(), 0, new Intent(playIntent).setAction("ACTION_PREV_PLAY"), 0));
        remoteViews.setOnClickPendingIntent(R.id.background_play, PendingIntent.getService(this.getApplicationContext(), 0, new Intent(playIntent).setAction("ACTION_PLAY"), 0));
        remoteViews.setOnClickPendingIntent(R.id.background_pause, PendingIntent.getService(this.getApplicationContext(), 0, new Intent(playIntent).setAction("ACTION_PAUSE"), 0));
        remoteViews.setOnClickPendingIntent(R.id.backgroundNotificationNextIcon, PendingIntent.getService(this.getApplicationContext(), 0, new Intent(playIntent).setAction("ACTION_NEXT_PLAY"), 0));
        // Close sends STOP_FOREGROUND, which releases the player and stops the service.
        remoteViews.setOnClickPendingIntent(R.id.backgroundNotificationClose, PendingIntent.getService(this.getApplicationContext(), 0, new Intent(playIntent).setAction("STOP_FOREGROUND"), 0));
        // NotificationArtworkCallback builds the notification and calls startForeground once the
        // bitmap arrives.
        MediaUtils.loadBitmap(appContext, Uri.parse(this.videoList.get(this.videoIndex).getLatestVideoPath()), new NotificationArtworkCallback(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        super.onCreate();
        // Saved speed from PrefsManager with pitch 1.0, applied to every player this service
        // builds.
        this.playbackParameters = new PlaybackParameters(PrefsManager.getInstance(appContext).getSpeed(), 1.0f);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Created before any start command so preparePlayer and createNotification can change it.
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.collapsednotification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_FOREGROUND must arrive first, with a Bundle extra holding "videoList". The other
        // actions index videoList, which only this branch sets. A sticky restart after the process
        // was killed brings no intent, and so nothing to play.
        if (intent == null) {
            // START_NOT_STICKY keeps the system from restarting the service again without an
            // intent.
            stopSelf();
            return START_NOT_STICKY;
        }
        // Reads the list from a "Bundle" extra under "videoList", the index from "videoPosition"
        // (default 0) and the position in ms from "currentPosition" (default 0). preparePlayer
        // runs before createNotification, so playback starts before the notification shows.
        if (intent.getAction() == "START_FOREGROUND") {
            Bundle bundleExtra = intent.getBundleExtra("Bundle");
            this.videoList = (ArrayList) bundleExtra.getSerializable("videoList");
            this.videoIndex = intent.getIntExtra("videoPosition", 0);
            this.playbackPosition = intent.getLongExtra("currentPosition", 0);
            preparePlayer();
            createNotification();
        } else if (intent.getAction() == "ACTION_NEXT_PLAY") {
            playNext();
        } else if (intent.getAction() == "ACTION_PLAY") {
            resumePlayback();
        } else if (intent.getAction() == "ACTION_PAUSE") {
            pausePlayback();
        } else if (intent.getAction() == "ACTION_PREV_PLAY") {
            playPrevious();
        } else if (intent.getAction() == "STOP_FOREGROUND") {
            // Releases the player, removes the notification with stopForeground(true) and stops
            // the service.
            if (this.player != null) {
                this.player.stop();
                this.player.release();
                this.player = null;
            }
            stopForeground(true);
            stopSelf();
            stopService(new Intent(this, VideoMusicPlayInBg.class));
        }
        // Also returned for actions not matched above, which change nothing.
        return START_STICKY;
    }
}
