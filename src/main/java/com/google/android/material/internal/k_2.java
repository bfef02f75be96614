package com.google.android.material.internal;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Marks the owning helper's cached width stale and notifies its delegate when one is still
 * referenced.
 */
class k_2
        extends
        TextAppearanceFontCallback {
    final l_2 a;

    k_2(
            l_2 helper) {
        this.a = helper;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        this.a.d = true;
        l_2.a_2 delegate = this.a.e.get();
        if (delegate != null) {
            delegate.a();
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
        this.a.d = true;
        l_2.a_2 delegate = this.a.e.get();
        if (delegate != null) {
            delegate.a();
        }
    }
}
