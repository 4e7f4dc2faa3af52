/*
 * Static facade that wires the registered DataCalculate singleton into the native bridge. onResume
 * installs a callback that forwards each (isTrue, sign) result to NativeInvoke.callback, then
 * resumes the calculator. The other methods delegate to that same shared instance. onResume must
 * run before uploadParams or pay, because both use the field it sets.
 */
package com.vellafen.bravepiglet;

import android.content.Context;

import com.vellafen.bravepiglet.um.DataCalculate;

public class NativeInvoke1 {
    private static DataCalculate dataCalculate;

    public static synchronized void onResume(Context context) {
        dataCalculate = DataCalculate.getInstance();
        dataCalculate.init(new DataCalculate.BCallBack() {
            @Override
            public void over(int isTrue, String sign) {
                System.out.println(isTrue + ":" + sign);
                NativeInvoke.getInstance().callback(isTrue, sign);
            }
        });
        dataCalculate.onResume(context);
    }

    public static synchronized void onDestory() {
        if (dataCalculate != null)
            dataCalculate.onDestory();
    }

    public static synchronized void uploadParams(String name, String... args) {
        dataCalculate.uploadParams(name, args);
    }

    public static void pay(String...args) {
        // A null array or fewer than six arguments drops the request silently; arguments past the
        // sixth are ignored.
        if(null == args || args.length < 6) return;
        dataCalculate.pay(args[0], args[1], args[2], args[3], args[4],args[5]);
    }
}
