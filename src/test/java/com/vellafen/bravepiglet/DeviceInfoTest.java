/*
 * Checks the device facts RankArgument reads once GameActivity has initialized it: phone number
 * and IMEI from telephony, the MAC from Wi-Fi with fallbacks, and network availability from
 * connectivity. Each test sets values on Robolectric shadows of the started activity's system
 * services. It then calls RankArgument's static getters or its instance's isNetworkAvailable.
 */
package com.vellafen.bravepiglet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        // AppStart.start runs GameActivity.onCreate, which calls
        // RankArgument.getInstance().init(this) before any getter here is used.
        activity = AppStart.start().get();
    }

    @Test
    public void phoneNumberAndImeiComeFromTelephony() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The TelephonyManager returns whatever is set on its shadow, so both getters are expected
        // to pass these strings through unchanged.
        shadowOf(telephony).setLine1Number("13800138000");
        shadowOf(telephony).setDeviceId("861234567890123");

        assertEquals("13800138000", RankArgument.getPhoneNumber());
        assertEquals("861234567890123", RankArgument.getIMEI());
    }

    @Test
    public void macIsTheWifiMacWithoutColons() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The expected result drops every colon and keeps the case, so "a4:5e:60:c2:11:0f" becomes
        // "a45e60c2110f".
        shadowOf(info).setMacAddress("a4:5e:60:c2:11:0f");
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        assertEquals("a45e60c2110f", RankArgument.getMac());
    }

    @Test
    public void macFallsBackWhenWifiAndInterfacesGiveNone() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A null Wi-Fi MAC, together with the empty interface list below, pushes getMac past its
        // first sources.
        shadowOf(info).setMacAddress(null);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        File eth0 = new File("/sys/class/net/eth0/address");
        // The expectation depends on the host running the test. If /sys/class/net/eth0/address
        // exists, its trimmed content without colons is expected; otherwise the IMEI set above is
        // expected.
        String expected = eth0.exists()
                ? new String(Files.readAllBytes(eth0.toPath())).trim().replace(":", "") : "861234567890123";

        // mockStatic makes getNetworkInterfaces return no interfaces only inside this try block,
        // and closing it restores the real method.
        try (MockedStatic<NetworkInterface> interfaces = mockStatic(NetworkInterface.class)) {
            interfaces.when(NetworkInterface::getNetworkInterfaces).thenReturn(Collections.emptyEnumeration());
            assertEquals(expected, RankArgument.getMac());
        }
    }

    private static NetworkInfo network(int type, NetworkInfo.State state) {
        // Only CONNECTED maps to a connected detailed state, so the state and the detail always
        // agree.
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Subtype 0 and isAvailable true are the same for every network built here, so only the
        // state separates the connected case.
        return ShadowNetworkInfo.newInstance(detail, type, 0, true, state);
    }

    @Test
    public void networkIsAvailableOnlyWhileOneIsConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        // Both networks are disconnected, even though each reports itself available, so false is
        // expected.
        assertFalse(RankArgument.getInstance().isNetworkAvailable());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        // Connecting Wi-Fi alone, with mobile still disconnected, is enough for true.
        assertTrue(RankArgument.getInstance().isNetworkAvailable());
    }
}
