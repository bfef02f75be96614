package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Measures text with one TextPaint and caches the width. The dirty flag forces a remeasure, and the
 * delegate is held only through a WeakReference.
 */
public class TextDrawableHelper {
    private float textWidth;
    private final TextAppearanceFontCallback fontCallback;
    WeakReference<TextDrawableDelegate> delegate;
    private final TextPaint textPaint;
    private TextAppearance textAppearance;
    boolean textWidthDirty;

    public TextDrawableHelper(
            TextDrawableDelegate delegate) {
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.fontCallback = new TextDrawableFontCallback(this);
        this.textWidthDirty = true;
        // Starts with an empty reference so its get() returns null rather than throwing before any
        // delegate is set.
        this.delegate = new WeakReference<>(null);
        this.setDelegate(delegate);
    }

    private float calculateTextWidth(
            CharSequence charSequence) {
        // Null text measures as zero width.
        if (charSequence == null) {
            return 0.0f;
        }
        return this.textPaint.measureText(charSequence, 0, charSequence.length());
    }

    /**
     * The cache is not keyed by the string: while not dirty, any string returns the stored width.
     */
    public float getTextWidth(
            String string) {
        // The measured width is cached until the helper is marked dirty again.
        if (!this.textWidthDirty) {
            return this.textWidth;
        }
        this.textWidth = this.calculateTextWidth(string);
        this.textWidthDirty = false;
        return this.textWidth;
    }

    public TextAppearance getTextAppearance() {
        return this.textAppearance;
    }

    public void setTextAppearance(
            TextAppearance textAppearance,
            Context context) {
        // Passing the same instance, including null twice, does nothing. Setting null still
        // notifies the delegate.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            TextDrawableDelegate delegate;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
                TextDrawableDelegate currentDelegate = this.delegate.get();
                if (currentDelegate != null) {
                    // The delegate's drawable state is copied into the paint between the two
                    // textAppearance calls.
                    this.textPaint.drawableState = currentDelegate.getState();
                }
                textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
                this.textWidthDirty = true;
            }
            if ((delegate = this.delegate.get()) != null) {
                delegate.onTextSizeChange();
                delegate.onStateChange(delegate.getState());
            }
        }
    }

    /**
     * Requires a text appearance to have been set first; textAppearance starts as null.
     */
    public void updateTextPaintDrawState(Context context) {
        this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
    }

    public void setDelegate(
            TextDrawableDelegate delegate) {
        this.delegate = new WeakReference<>(delegate);
    }

    public void setTextWidthDirty(boolean dirty) {
        this.textWidthDirty = dirty;
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    public static interface TextDrawableDelegate {
        public void onTextSizeChange();

        public int[] getState();

        public boolean onStateChange(int[] state);
    }
}
