package com.google.android.material.internal;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Measures text with one TextPaint and caches the width. The d flag forces a remeasure, and the
 * delegate is held only through a WeakReference.
 */
public class l_2 {
    private float c;
    private final TextAppearanceFontCallback b;
    WeakReference<a_2> e;
    private final TextPaint a;
    private TextAppearance f;
    boolean d;

    public l_2(
            a_2 delegate) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.a = new TextPaint(1);
        this.b = new k_2(this);
        this.d = true;
        // Starts with an empty reference so e.get() returns null rather than throwing before any
        // delegate is set.
        this.e = new WeakReference<>(null);
        this.a(delegate);
    }

    private float a(
            CharSequence charSequence) {
        // Null text measures as zero width.
        if (charSequence == null) {
            return 0.0f;
        }
        return this.a.measureText(charSequence, 0, charSequence.length());
    }

    /**
     * The cache is not keyed by the string: while d is false, any string returns the stored width.
     */
    public float a(
            String string) {
        // The measured width is cached until the helper is marked dirty again.
        if (!this.d) {
            return this.c;
        }
        this.c = this.a((CharSequence) string);
        this.d = false;
        return this.c;
    }

    public TextAppearance a() {
        return this.f;
    }

    public void a(
            TextAppearance textAppearance,
            Context context) {
        // Passing the same instance, including null twice, does nothing. Setting null still
        // notifies the delegate.
        if (this.f != textAppearance) {
            this.f = textAppearance;
            a_2 delegate;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, this.a, this.b);
                a_2 currentDelegate = this.e.get();
                if (currentDelegate != null) {
                    // The delegate's drawable state is copied into the paint between the two
                    // textAppearance calls.
                    this.a.drawableState = currentDelegate.getState();
                }
                textAppearance.updateDrawState(context, this.a, this.b);
                this.d = true;
            }
            if ((delegate = this.e.get()) != null) {
                delegate.a();
                delegate.onStateChange(delegate.getState());
            }
        }
    }

    /**
     * Requires a text appearance to have been set first; f starts as null.
     */
    public void a(Context context) {
        this.f.updateDrawState(context, this.a, this.b);
    }

    public void a(
            a_2 delegate) {
        this.e = new WeakReference<>(delegate);
    }

    public void a(boolean dirty) {
        this.d = dirty;
    }

    public TextPaint b() {
        return this.a;
    }

    public static interface a_2 {
        public void a();

        public int[] getState();

        public boolean onStateChange(int[] state);
    }
}
