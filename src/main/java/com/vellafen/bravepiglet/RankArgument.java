/*
 * Gathers device identifiers and network state from a Context that init stores statically, so init
 * must be called before any lookup. The MAC lookup first asks WifiManager. It then reads the
 * address file of a chosen interface under /sys/class/net, and finally falls back to the telephony
 * device ID; getMac strips the colons from the result. A TelephonyManager cached in a
 * package-visible static field is shared by getPhoneNumber and getIMEI.
 */
package com.vellafen.bravepiglet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class RankArgument {

	private static RankArgument instance = null;

	public static synchronized RankArgument getInstance() {
		if (instance == null)
			instance = new RankArgument();
		return instance;
	}

	private static Context context;
	static TelephonyManager telManager;

	public void init(Context context) {
		// The field is static, so the latest init call replaces the context for every caller,
		// including the static getters.
		RankArgument.context = context;
	}

	public static String getPhoneNumber() {
		// Stays null when init has not run or the telephony service is absent; a successful lookup
		// also caches the manager for getIMEI.
		String phoneNumber = null;
		if (context != null) {
			telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager != null) {
				phoneNumber = telManager.getLine1Number();
			}
		}
		return phoneNumber;
	}

	public static String getProtoMac() {
		String mac = null;
		String v6ip = null;
		String address = "";
		LineNumberReader lineReader;
		InputStreamReader streamReader;

		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		mac = info.getMacAddress();
		System.out.println("mac:" + mac);

		// The fallback chain runs only when WifiInfo reports no MAC; a non-null value from it is
		// returned unchanged.
		if (mac == null) {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
						.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
							.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr
								.nextElement();
						// The break leaves only the inner loop, so v6ip ends up holding the first
						// non-loopback address of the last interface that has one.
						if (!inetAddress.isLoopbackAddress()) {
							v6ip = inetAddress.getHostAddress();
							System.out.println("v6:" + v6ip);
							break;
						}
					}
				}
			} catch (SocketException ex) {
				Log.e("WifiPreference IpAddress", ex.toString());
			}

			String interfaceName;
			// Takes eth0 when no non-loopback address was found; throws when the host address is
			// shorter than five characters.
			if (v6ip != null && v6ip.substring(v6ip.length() - 5).equalsIgnoreCase("wlan0"))
				interfaceName = "wlan0";
			else
				interfaceName = "eth0";

			try {
				Process process = Runtime.getRuntime().exec(
						"cat /sys/class/net/" + interfaceName + "/address ");
				streamReader = new InputStreamReader(process.getInputStream());
				lineReader = new LineNumberReader(streamReader);
				// Only the first line of the command output is used; empty output leaves mac null
				// and leads to the device-ID fallback.
				while (address != null) {
					address = lineReader.readLine();
					if (address != null) {
						mac = address.trim();
						System.out.println("mac:" + mac);
						break;
					}
				}
				lineReader.close();
				process.destroy();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			if (mac == null) {
				TelephonyManager tel = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				mac = tel.getDeviceId();
			}
		}
		return mac;
	}

	public static String getMac() {
		String mac = getProtoMac();
		if (mac != null)
			mac = mac.replaceAll(":", "");
		return mac;
	}

	public static String getIMEI() {
		String imei = null;
		// Reuses the manager cached by getPhoneNumber when present; otherwise it looks one up and
		// caches it.
		if (telManager == null)
			telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager != null) {
			imei = telManager.getDeviceId();
		}

		return imei;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			Log.i("NetWorkState", "Unavailabel");
			return false;
		} else {
			// Reports true as soon as any entry is CONNECTED; a null array, or no connected entry,
			// gives false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						Log.i("NetWorkState", "Availabel");
						return true;
					}
				}
			}
		}
		return false;
	}

}
