/*
 * Checks that starting GameActivity hands the native game its app key, channel, version and
 * signing digest. AppStart.start runs the activity through create and resume, and the test expects
 * all four values to have reached ShadowNativeInvoke by then.
 */
package com.vellafen.bravepiglet;

import static org.junit.Assert.assertEquals;

import nativegame.ShadowNativeInvoke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void resumeHandsTheNativeGameTheManifestVersionAndSignature() throws Exception {
        AppStart.start();

        assertEquals("umeng-appkey-placeholder", ShadowNativeInvoke.appKey);
        assertEquals("default", ShadowNativeInvoke.channel);
        assertEquals(100, ShadowNativeInvoke.version);
        assertEquals("c6a5b50aedd64ce1969f04fdad75b797", ShadowNativeInvoke.sign);
    }
}
