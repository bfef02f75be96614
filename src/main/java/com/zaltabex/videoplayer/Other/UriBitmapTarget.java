/*
 * Glide target used by MediaUtils.loadBitmap that passes a loaded bitmap to the callback. On
 * failure it tries MediaStore's getBitmap for the same URI. If that throws an IOException, it
 * hands off to decodeUriBitmap, which may try Glide once more with a target that reports null on
 * failure.
 */
package com.zaltabex.videoplayer.Other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltabex.videoplayer.Service.BitmapCallback;

import java.io.IOException;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

final class UriBitmapTarget extends CustomTarget<Bitmap> {
    final BitmapCallback callback;
    final Context context;
    final Uri uri;

    UriBitmapTarget(BitmapCallback callback, Context context, Uri uri) {
        this.callback = callback;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        callback.onBitmapLoaded(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        try {
            // getBitmap reads the image through the content resolver. An IOException moves on to
            // the next fallback, while other exceptions are not caught here.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            callback.onBitmapLoaded(bitmap);
        } catch (IOException e) {
            MediaUtils.decodeUriBitmap(context, uri, callback);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
