package com.zaltabex.videoplayer.Other;

import android.view.View;

import compat.InsetsApplier;
import compat.WindowInsetsWrapper;

/**
 * Hands window insets to the layout. Any top inset above 0 counts as coming from the system, which
 * turns on the status bar strip.
 */
class InsetsListener implements InsetsApplier {
    final FitsSystemWindowConstraintLayout layout;

    InsetsListener(FitsSystemWindowConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View v, WindowInsetsWrapper insets) {
        ((FitsSystemWindowConstraintLayout) v).applyWindowInsets(insets, insets.getTopInset() > 0);
        // The consumed insets are returned instead of the ones received.
        return insets.consume();
    }
}
