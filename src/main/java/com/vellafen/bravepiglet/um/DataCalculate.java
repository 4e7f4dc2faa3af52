/*
 * Abstract base for a billing and statistics backend, held as one static instance that a concrete
 * subclass registers through setInstance. onResume reads the app's metadata, version name and
 * signing certificate and passes them to the NativeInvoke bridge. It then stores the context that
 * getAppName, getVersion and uploadParams depend on, and onDestory clears it. Subclasses implement
 * pay and report the outcome through the BCallBack that init installs.
 */
package com.vellafen.bravepiglet.um;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.vellafen.bravepiglet.NativeInvoke;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

public abstract class DataCalculate {
    protected String umChannel;
    protected Context mContext;
    /**
     * Set by init; subclasses call it to report a payment result, so init must run before any pay.
     */
    protected BCallBack callback;

    public interface BCallBack {
        void over(int isTrue, String sign);
    }

    public abstract void pay(String name, String no, String smid, String price, String extra,String productId);

    protected DataCalculate() {
    }

    /**
     * Shared by every subclass; getInstance returns null until setInstance has been called.
     */
    protected static DataCalculate instance;

    public static void setInstance(DataCalculate _instance) {
        instance = _instance;
    }

    public static synchronized DataCalculate getInstance() {
        return instance;
    }

    public synchronized void init(BCallBack callback) {
        this.callback = callback;
    }

    public synchronized void onResume(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Appending "" turns any metadata value type into text; a missing UMENG_CHANNEL key
            // becomes the string "null".
            umChannel = appInfo.metaData.get("UMENG_CHANNEL") + "";
            NativeInvoke.getInstance().setYoumengInfo(appInfo.metaData.getString("UMENG_APPKEY"), umChannel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int version = 0;
        try {
            // Dots are removed before parsing, so versionName "1.2.3" yields 123; a non-numeric
            // name makes parseInt throw, which is caught and leaves version at 0.
            String strVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.replaceAll("\\.", "");
            version = Integer.parseInt(strVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NativeInvoke.getInstance().initVersion(version);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is fingerprinted.
            Signature sign = packageInfo.signatures[0];
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
            // The native side receives the MD5 of the certificate's DER encoding as lowercase hex.
            NativeInvoke.getInstance().checkSign(md5(cert.getEncoded()));
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        // Set only after the metadata and signature steps, so getAppName, getVersion and
        // uploadParams need onResume to have finished first.
        mContext = context;
    }

    public synchronized void onDestory() {
        mContext = null;
    }

    /**
     * Default no-ops; a subclass overrides the ones its billing SDK supports.
     */
    public void gameMore() {
    }

    public void gameExit() {
    }

    public void gamePause() {
    }

    private String md5(byte[] sign) {
        String str = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] result = md.digest(sign);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                // Masking maps the signed byte to 0..255. Values below 16 get a leading zero so
                // each byte yields two hex digits: 0x0a becomes "0a", and a full MD5 digest
                // becomes 32 characters.
                int number = result[i] & 0xff;
                if (number < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(number));
            }
            str = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }

    protected String getAppName() {
        String appName = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    protected int getVersion() {
        // Returns 1 when the package lookup fails.
        int versionCode = 1;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public synchronized void uploadParams(String name, String... args) {
        System.out.println("name:" + name);
        int resId = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
        // The name must match a string resource in the app package, and the arguments are read as
        // key/value pairs. An odd, non-zero count matches neither branch and logs nothing.
        if (resId != 0 && args.length > 0 && args.length % 2 == 0) {
            Map<String, String> uploads = new HashMap<String, String>();
            int len = args.length;
            // Example: args {"level","3","score","90"} log two lines, level=3 and score=90, each
            // prefixed with the resource text.
            for (int i = 0; i < len - 1; i += 2) {
                uploads.put(args[i], args[i + 1]);
                System.out.println(name + ":" + mContext.getString(resId) + "||" + args[i] + "=" + args[i + 1]);
            }
        } else if (resId != 0 && args.length == 0) {
            System.out.println(name + ":" + mContext.getString(resId));
        }
    }
}
