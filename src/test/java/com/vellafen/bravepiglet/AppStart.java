package com.vellafen.bravepiglet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start example: runs the launcher Activity through its life under Robolectric, so that the
 * output shows what the app hands the native game. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Starts the app as a device would. Robolectric's package manager gives the package no
     * signature, so the device's part, the signing certificate, is installed first.
     */
    static ActivityController<GameActivity> start() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // If signing.der is not on the test classpath, getResourceAsStream gives null and
        // readAllBytes throws NullPointerException.
        try (InputStream in = AppStart.class.getResourceAsStream("/signing.der")) {
            // Must be set before setup(), which runs onCreate through onResume at once.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature(in.readAllBytes())};
        }
        // On return the native game has already received what onResume hands it.
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void run() throws IOException {
        // Drives the rest of the life so that onDestroy's call into NativeInvoke1 runs too.
        start().pause().stop().destroy();
    }
}
