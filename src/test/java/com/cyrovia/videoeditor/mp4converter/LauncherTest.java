/*
 * Checks the launch hand-over under Robolectric. Launcheractivity must start nothing before its
 * delay has run out, then start Splashscreen and finish itself. The Splashscreen built from that
 * same intent must show both buttons with text. Time is moved by idling the main looper, so the
 * two idle calls add up to exactly the delay the test expects.
 */
package com.cyrovia.videoeditor.mp4converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherHandsOverToSplashscreenAfterItsDelay() {
        Launcheractivity launcher = Robolectric.buildActivity(Launcheractivity.class).setup().get();
        // Together with the 100 ms idle below this makes 2000 ms. Stopping 100 ms short shows that
        // the launcher does not start its next screen early.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Splashscreen.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Offline, so the promoted-apps request goes nowhere.
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Building Splashscreen from the captured intent creates it just as the launcher asked for
        // it, extras included.
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, next).setup().get();
        for (int id : new int[]{R.id.button, R.id.button2}) {
            Button button = splash.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.getText().length() > 0);
        }
    }
}
