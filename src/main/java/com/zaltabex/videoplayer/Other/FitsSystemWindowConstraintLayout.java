/*
 * ConstraintLayout that handles window insets itself when it fits system windows. It lays content
 * behind the status bar, adds the inset space to child margins, and paints a status bar background
 * in the top inset strip. InsetsListener delivers each inset change to applyWindowInsets, which
 * stores the insets, adjusts the children and requests layout; onDraw later reads the stored top
 * inset. Original child margins are cached, so repeated inset passes add to the first margins
 * rather than stacking.
 */
package com.zaltabex.videoplayer.Other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.HashMap;
import java.util.Map;


public class FitsSystemWindowConstraintLayout extends ConstraintLayout {
    private WindowInsetsCompat insets;
    // Margins each child had before any insets were added
    private Map<View, int[]> marginCache = new HashMap<>();

    /**
     * Copied from the fromSystem flag; onDraw paints the status bar strip only while it is true.
     */
    private boolean hasInsets;
    private Drawable statusBarBackground;

    public FitsSystemWindowConstraintLayout(Context context) {
        this(context, null);
    }

    public FitsSystemWindowConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitsSystemWindowConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a layout with fitsSystemWindows set installs the listener and goes fullscreen;
        // otherwise no status bar background is kept.
        if (ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.setOnApplyWindowInsetsListener(this, new InsetsListener(this));
            // Stable fullscreen layout lets content draw under the status bar, which is why the
            // insets must then be applied by hand.
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // The default strip colour is the theme's colorPrimaryDark, and the TypedArray is
            // recycled even if reading it throws.
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimaryDark});
            try {
                statusBarBackground = a.getDrawable(0);
            } finally {
                a.recycle();
            }
        } else {
            statusBarBackground = null;
        }
    }

    public void setStatusBarBackground(Drawable bg) {
        statusBarBackground = bg;
        invalidate();
    }

    public void setStatusBarBackground(int resId) {
        statusBarBackground = resId != 0 ? androidx.core.content.ContextCompat.getDrawable(getContext(), resId) : null;
        invalidate();
    }

    public void setStatusBarBackgroundColor(int color) {
        statusBarBackground = new ColorDrawable(color);
        invalidate();
    }

    public Drawable getStatusBarBackgroundDrawable() {
        return statusBarBackground;
    }

    public void applyWindowInsets(WindowInsetsCompat insets, boolean fromSystem) {
        this.insets = insets;
        this.hasInsets = fromSystem;

        // Drawing is skipped only when there is neither a strip to paint nor a background, so
        // onDraw still runs whenever hasInsets is true.
        setWillNotDraw(!fromSystem && getBackground() == null);

         for (int i = 0; i < getChildCount(); i++) {
             View child = getChildAt(i);
             if (child.getVisibility() == GONE) {
                 continue;
             }

             // This tests the layout, not the child, so a layout that does not fit system windows
             // changes no child, although requestLayout still runs.
             if (!ViewCompat.getFitsSystemWindows(this)) {
                 continue;
             }

             ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
             // Children that fit system windows take the insets themselves; the rest get the
             // insets added to their margins.
             if (ViewCompat.getFitsSystemWindows(child)) {
                 ViewCompat.dispatchApplyWindowInsets(child, insets);
             } else {
                 // The first margins seen for a child are cached and reused. With a top inset of
                 // 24 and an original top margin of 8, every pass sets 32 instead of growing to
                 // 56, then 80.
                 int[] originalMargins = marginCache.get(child);
                 if (originalMargins == null) {
                     originalMargins = new int[] {
                             lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin
                     };
                     marginCache.put(child, originalMargins);
                 }

                 // Only sides constrained to the parent take the inset; others keep their margin.
                 if (lp.leftToLeft == ConstraintLayout.LayoutParams.PARENT_ID) lp.leftMargin = originalMargins[0] + insets.getSystemWindowInsetLeft();
                 if (lp.topToTop == ConstraintLayout.LayoutParams.PARENT_ID) lp.topMargin = originalMargins[1] + insets.getSystemWindowInsetTop();
                 if (lp.rightToRight == ConstraintLayout.LayoutParams.PARENT_ID) lp.rightMargin = originalMargins[2] + insets.getSystemWindowInsetRight();
                 if (lp.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID) lp.bottomMargin = originalMargins[3] + insets.getSystemWindowInsetBottom();
             }
         }
         requestLayout();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (hasInsets && statusBarBackground != null) {
            // The strip height is the top inset, so 24 px paints a rectangle from 0 to the width
            // and from 0 to 24; nothing is drawn at 0.
            int h = insets != null ? insets.getSystemWindowInsetTop() : 0;
            if (h > 0) {
                statusBarBackground.setBounds(0, 0, getWidth(), h);
                statusBarBackground.draw(c);
            }
        }
    }
}
