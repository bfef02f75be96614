/*
 * Robolectric test of FitsSystemWindowConstraintLayout's inset handling, with the layout created
 * from attributes that set fitsSystemWindows. Three 10 px children with 8 px margins are added:
 * one constrained to the parent's left and top, two constrained to id 1 instead, and one of those
 * fits system windows itself and records the insets it receives. The same insets are dispatched
 * twice, and the test checks that only the parent-constrained child's left and top margins grow,
 * by the inset amounts and only once.
 */
package com.zaltabex.videoplayer.Other;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FitsSystemWindowConstraintLayoutTest {

    /**
     * toParent ties left and top to the parent; otherwise left and top are tied to id 1 rather
     * than the parent, so the child must keep its margins.
     */
    private static View child(FitsSystemWindowConstraintLayout parent, boolean toParent) {
        View view = new View(parent.getContext());
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(10, 10);
        lp.setMargins(8, 8, 8, 8);
        if (toParent) {
            // Only left and top are constrained, so the bottom inset must not reach this child's
            // bottom margin.
            lp.leftToLeft = lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            lp.leftToRight = lp.topToBottom = 1;
        }
        parent.addView(view, lp);
        return view;
    }

    @Test
    public void insetsMoveParentConstrainedChildOnceAndLeaveOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FitsSystemWindowConstraintLayout layout = new FitsSystemWindowConstraintLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.fitsSystemWindows, "true").build());
        View pinned = child(layout, true);
        View chained = child(layout, false);
        View fitting = child(layout, false);
        fitting.setFitsSystemWindows(true);
        List<Integer> dispatchedTops = new ArrayList<>();
        ViewCompat.setOnApplyWindowInsetsListener(fitting, (v, in) -> {
            dispatchedTops.add(in.getSystemWindowInsetTop());
            return in;
        });
        // Left 5, top 24, right 0, bottom 48 px.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(5, 24, 0, 48)).build();

        ViewCompat.dispatchApplyWindowInsets(layout, insets);
        // A second dispatch checks the margins grow only once: top stays 8 + 24 = 32, not 8 + 48.
        ViewCompat.dispatchApplyWindowInsets(layout, insets);

        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) pinned.getLayoutParams();
        assertEquals(8 + 5, p.leftMargin);
        assertEquals(8 + 24, p.topMargin);
        // The 48 px bottom inset is not applied, because the child has no bottom constraint.
        assertEquals(8, p.bottomMargin);
        ViewGroup.MarginLayoutParams c = (ViewGroup.MarginLayoutParams) chained.getLayoutParams();
        assertEquals(8, c.leftMargin);
        assertEquals(8, c.topMargin);
        // The first insets reaching the fitting child still carry the 24 px top, while its own
        // margin stays 8.
        assertEquals(24, (int) dispatchedTops.get(0));
        ViewGroup.MarginLayoutParams f = (ViewGroup.MarginLayoutParams) fitting.getLayoutParams();
        assertEquals(8, f.topMargin);
    }
}
