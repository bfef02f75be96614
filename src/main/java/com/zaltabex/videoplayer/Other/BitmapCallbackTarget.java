/*
 * Glide target that hands a loaded bitmap to a BitmapCallback, and hands it null when the load
 * fails, so the callback hears about failures too instead of waiting.
 */
package com.zaltabex.videoplayer.Other;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltabex.videoplayer.Service.BitmapCallback;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

final class BitmapCallbackTarget extends CustomTarget<Bitmap> {
    final BitmapCallback callback;

    BitmapCallbackTarget(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        callback.onBitmapLoaded(resource);
    }

    /**
     * Nothing from the resource is held here, so there is nothing to release when Glide clears the
     * load.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        callback.onBitmapLoaded(null);
    }
}
