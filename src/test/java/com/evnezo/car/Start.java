/*
 * A JUnit entry point used as a launcher, asserting nothing, that drives the real MainActivity
 * flow against the server named by the url property.
 */
package com.evnezo.car;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// Starts MainActivity with -Demail and -Durl and waits until its dialog is dismissed.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Copies android.util.Log output to standard output so the SUCCESS or FAILURE line can be
        // seen.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("email", System.getProperty("email")).putExtra("url", System.getProperty("url"))).setup();
        // If the dialog is never dismissed, this loop never ends.
        while (ShadowDialog.getLatestDialog().isShowing()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
