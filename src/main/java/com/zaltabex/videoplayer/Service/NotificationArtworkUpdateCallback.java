/*
 * Runs after pause, resume, next or previous: sets the current item's title and bitmap on the
 * shared remoteViews and posts the existing notification again under id 101.
 */
package com.zaltabex.videoplayer.Service;

import android.graphics.Bitmap;

import com.zaltabex.videoplayer.R;

class NotificationArtworkUpdateCallback implements BitmapCallback {
    final VideoMusicPlayInBg videoMusicPlayInBg;

    NotificationArtworkUpdateCallback(VideoMusicPlayInBg videoMusicPlayInBg) {
        this.videoMusicPlayInBg = videoMusicPlayInBg;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.videoMusicPlayInBg.remoteViews.setTextViewText(R.id.backgroundNotificationTitle, this.videoMusicPlayInBg.videoList.get(this.videoMusicPlayInBg.videoIndex).getThumbnail());
        this.videoMusicPlayInBg.remoteViews.setImageViewBitmap(R.id.backgroundNotificationImageView, bitmap);
        // Skipped until NotificationArtworkCallback has built the first notification.
        if (this.videoMusicPlayInBg.notificationManager != null && this.videoMusicPlayInBg.notification != null) {
            this.videoMusicPlayInBg.notificationManager.notify(101, this.videoMusicPlayInBg.notification);
        }
    }
}
