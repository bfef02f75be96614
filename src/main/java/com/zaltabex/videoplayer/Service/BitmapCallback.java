/*
 * Receives a loaded bitmap; both notification artwork callbacks implement it.
 */
package com.zaltabex.videoplayer.Service;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
