/*
 * One test of ThankYouActivity checks that its banner container holds one view after setup, that
 * the exit button finishes it, that back press keeps it open, and that the home button opens
 * StartActivity and finishes it.
 */
package com.zaltabex.videoplayer.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.zaltabex.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThankYouActivityTest {

    @Test
    public void exitClosesTaskHomeOpensStartBackStays() {
        ThankYouActivity exiting = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        // Exactly one child: the banner added during setup.
        assertEquals(1, ((ViewGroup) exiting.findViewById(R.id.banner_container)).getChildCount());
        exiting.findViewById(R.id.exit_thank_you).performClick();
        assertTrue(exiting.isFinishing());

        ThankYouActivity going = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        // Back press is ignored, so the screen is left only through its two buttons.
        going.onBackPressed();
        assertFalse(going.isFinishing());
        going.findViewById(R.id.back_home_button).performClick();
        assertEquals(StartActivity.class.getName(),
                shadowOf(going).getNextStartedActivity().getComponent().getClassName());
        assertTrue(going.isFinishing());
    }
}
