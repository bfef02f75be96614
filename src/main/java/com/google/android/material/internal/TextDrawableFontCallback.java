/*
 * Reacts to the end of an asynchronous font load for a TextDrawableHelper by marking its cached
 * width stale and, if the delegate is still alive, calling onTextSizeChange so it can remeasure.
 */
package com.google.android.material.internal;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Marks the owning helper's cached width stale and notifies its delegate when one is still
 * referenced.
 */
class TextDrawableFontCallback
        extends
        TextAppearanceFontCallback {
    final TextDrawableHelper helper;

    TextDrawableFontCallback(
            TextDrawableHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // A failed load is handled like an asynchronous success: dirty flag first, then the
        // delegate if one is still referenced.
        this.helper.textWidthDirty = true;
        // The delegate is held weakly and may have been collected, so get() can return null and is
        // checked before use.
        TextDrawableHelper.TextDrawableDelegate delegate = this.helper.delegate.get();
        if (delegate != null) {
            delegate.onTextSizeChange();
        }
    }

    @Override
    public void onFontRetrieved(
            Typeface typeface,
            boolean synchronous) {
        // Synchronous deliveries are ignored.
        if (synchronous) {
            return;
        }
        this.helper.textWidthDirty = true;
        TextDrawableHelper.TextDrawableDelegate delegate = this.helper.delegate.get();
        if (delegate != null) {
            delegate.onTextSizeChange();
        }
    }
}
