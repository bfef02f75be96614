/*
 * Runs once the first artwork bitmap has loaded: sets the title from the current item's
 * getThumbnail value and the image, builds the notification from the builder, whose content is
 * remoteViews, uses remoteViews as the expanded view too, and puts the service in the foreground.
 */
package com.zaltabex.videoplayer.Service;

import android.graphics.Bitmap;
import android.os.Build;

import com.zaltabex.videoplayer.R;

class NotificationArtworkCallback implements BitmapCallback {
    final VideoMusicPlayInBg videoMusicPlayInBg;

    NotificationArtworkCallback(VideoMusicPlayInBg videoMusicPlayInBg) {
        this.videoMusicPlayInBg = videoMusicPlayInBg;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.videoMusicPlayInBg.remoteViews.setTextViewText(R.id.backgroundNotificationTitle, this.videoMusicPlayInBg.videoList.get(this.videoMusicPlayInBg.videoIndex).getThumbnail());
        this.videoMusicPlayInBg.remoteViews.setImageViewBitmap(R.id.backgroundNotificationImageView, bitmap);
        this.videoMusicPlayInBg.notification = this.videoMusicPlayInBg.notificationBuilder.build();
        if (Build.VERSION.SDK_INT >= 16) {
            this.videoMusicPlayInBg.notification.bigContentView = this.videoMusicPlayInBg.remoteViews;
        }
        // Id 101 is also used by NotificationArtworkUpdateCallback, so its later notify replaces
        // this notification.
        this.videoMusicPlayInBg.startForeground(101, this.videoMusicPlayInBg.notification);
    }
}
