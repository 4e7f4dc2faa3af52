/*
 * Checks the billing path. Each test starts the app and calls NativeInvoke1 or the DataCalculate
 * instance that GameActivity installed. It then reads what ShadowNativeInvoke recorded or what
 * GameInterface showed. GameInterface keeps its paid and music flags in static fields, so they
 * persist between tests until reset.
 */
package com.vellafen.bravepiglet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import com.vellafen.bravepiglet.um.DataCalculate;
import com.vellafen.bravepiglet.um.NanJingYiXunDataCalculate;
import nativegame.ShadowNativeInvoke;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void startApp() throws Exception {
        AppStart.start();
        // Resetting to -1 and null lets a test tell that no callback reached the native game at
        // all.
        ShadowNativeInvoke.payResult = -1;
        ShadowNativeInvoke.paySign = null;
    }

    @After
    public void resetBilling() {
        // These static flags are shared by every test in the JVM, so they go back to unpaid and
        // music on after each test.
        GameInterface.setPaid(false);
        GameInterface.setMusicEnabled(true);
    }

    private static void pay(String... args) {
        NativeInvoke1.pay(args);
        // Idling the main looper runs any work queued there, so results posted to the main thread
        // reach the shadow before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payHandsTheNativeGameTheResultAndNoPlusPrice() {
        // With GameInterface unpaid, doBilling reports 2, and the test expects 0 to reach the
        // native game. The expected sign is the second argument followed by the fourth: "A7" +
        // "600".
        pay("gold", "A7", "sm01", "600", "", "1");
        assertEquals(0, ShadowNativeInvoke.payResult);
        assertEquals("A7600", ShadowNativeInvoke.paySign);

        // Once paid, doBilling reports 1, and 1 is expected to pass through, with sign "B2" +
        // "200".
        GameInterface.setPaid(true);
        pay("skill", "B2", "sm02", "200", "", "2");
        assertEquals(1, ShadowNativeInvoke.payResult);
        assertEquals("B2200", ShadowNativeInvoke.paySign);
    }

    @Test
    public void payWithFewerThanSixArgumentsReachesNoBilling() {
        // With only five arguments, payResult stays at the -1 set in startApp.
        pay("gold", "A7", "sm01", "600", "");
        assertEquals(-1, ShadowNativeInvoke.payResult);
    }

    @Test
    public void cancelledExitShowsTheCancelText() {
        DataCalculate.getInstance().gameExit();
        // Pressing the Cancel button of the dialog built by GameInterface.exit calls onCancelExit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Exit cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreGamesReachesTheSdk() {
        DataCalculate.getInstance().gameMore();
        // GameInterface.viewMoreGames shows this toast itself, so matching its text shows that
        // gameMore reached it.
        assertEquals("More games", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicSettingFollowsTheSdk() {
        // nativeRequestBackMusic is expected to follow GameInterface.isMusicEnabled, which starts
        // true.
        assertTrue(NanJingYiXunDataCalculate.nativeRequestBackMusic());
        GameInterface.setMusicEnabled(false);
        assertFalse(NanJingYiXunDataCalculate.nativeRequestBackMusic());
    }
}
