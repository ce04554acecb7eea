/*
 * Checks that the splash screen with no saved session starts nothing in its first two seconds,
 * then by the fourth second opens login and finishes itself.
 */
package com.lordedor.mxegg.ui;

import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends ScreenTest {

    @Test
    public void splashWithNothingSavedWaitsThenOpensLogin() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Nothing has started after two seconds, so the delay is more than two seconds and at most
        // four.
        passSeconds(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        passSeconds(2);
        started(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
