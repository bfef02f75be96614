/*
 * Checks TextDrawableHelper's width cache and how appearance changes and font callbacks dirty it
 * and notify the delegate, under Robolectric so real TextPaint measuring and app resources are
 * available.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearance;
import com.zaltabex.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextDrawableHelperTest {

    /**
     * Counts onTextSizeChange and onStateChange calls and reports a fixed pressed state for the
     * paint to copy.
     */
    static class Delegate implements TextDrawableHelper.TextDrawableDelegate {
        int changes;
        int stateChanges;
        final int[] state = {android.R.attr.state_pressed};

        @Override
        public void onTextSizeChange() {
            changes++;
        }

        @Override
        public int[] getState() {
            return state;
        }

        @Override
        public boolean onStateChange(int[] state) {
            stateChanges++;
            return false;
        }
    }

    @Test
    public void returnsCachedWidthUntilDirtyThenRemeasures() {
        TextDrawableHelper helper = new TextDrawableHelper(new Delegate());
        float shortWidth = helper.getTextWidth("ab");

        // Not dirty after the first call, so the longer string still gets the width of "ab".
        assertEquals(shortWidth, helper.getTextWidth("abcdef"), 0f);
        helper.setTextWidthDirty(true);
        assertTrue(helper.getTextWidth("abcdef") > shortWidth);
        // A null delegate and null text measure as zero.
        assertEquals(0f, new TextDrawableHelper(null).getTextWidth(null), 0f);
    }

    @Test
    public void appearanceAndAsyncFontMarkDirtyAndTellDelegate() {
        Context context = RuntimeEnvironment.getApplication();
        Delegate delegate = new Delegate();
        TextDrawableHelper helper = new TextDrawableHelper(delegate);
        float shortWidth = helper.getTextWidth("ab");
        TextAppearance large = new TextAppearance(context, R.style.TextAppearance_AppCompat_Large);

        helper.setTextAppearance(large, context);
        assertEquals(large.textSize, helper.getTextPaint().getTextSize(), 0f);
        // The delegate's state was copied into the paint during setTextAppearance.
        assertArrayEquals(delegate.state, helper.getTextPaint().drawableState);
        assertTrue(helper.getTextWidth("abcdef") > shortWidth);
        // Same instance again: nothing happens, so each counter stays at 1.
        helper.setTextAppearance(large, context);
        assertEquals(1, delegate.changes);
        assertEquals(1, delegate.stateChanges);

        TextDrawableFontCallback fontCallback = new TextDrawableFontCallback(helper);
        // A synchronous delivery is ignored; the flag stays false because the getTextWidth call
        // above cleared it.
        fontCallback.onFontRetrieved(Typeface.DEFAULT, true);
        assertFalse(helper.textWidthDirty);
        assertEquals(1, delegate.changes);
        // A new callback on the same helper acts like the helper's own one: the flag goes dirty
        // and changes goes to 2.
        fontCallback.onFontRetrieved(Typeface.DEFAULT, false);
        assertTrue(helper.textWidthDirty);
        helper.getTextWidth("x");
        // getTextWidth cleared the flag, so this shows that failure sets it again and brings
        // changes to 3.
        fontCallback.onFontRetrievalFailed(1);
        assertTrue(helper.textWidthDirty);
        assertEquals(3, delegate.changes);
    }
}
