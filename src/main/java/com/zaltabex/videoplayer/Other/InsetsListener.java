/*
 * Window insets listener that passes each inset change to the layout's applyWindowInsets, flagging
 * the insets as from the system only when the top inset is above zero. It then consumes them.
 */
package com.zaltabex.videoplayer.Other;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

class InsetsListener implements OnApplyWindowInsetsListener {
    final FitsSystemWindowConstraintLayout layout;

    InsetsListener(FitsSystemWindowConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ((FitsSystemWindowConstraintLayout) v).applyWindowInsets(insets, insets.getSystemWindowInsetTop() > 0);
        return insets.consumeSystemWindowInsets();
    }
}
