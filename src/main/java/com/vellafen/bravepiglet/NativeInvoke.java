package com.vellafen.bravepiglet;

/**
 * The bridge into the native game: results and device facts are handed to it through these
 * native methods.
 */
public class NativeInvoke {
    private static NativeInvoke instance = null;

    /**
     * Synchronized so two threads can't both see null and create two bridges.
     */
    public static synchronized NativeInvoke getInstance() {
        if (instance == null)
            instance = new NativeInvoke();
        return instance;
    }

    public native void callback(int isTrue, String sign);

    public native void setYoumengInfo(String appKey, String channel);

    public native void initVersion(int version);

    public native void checkSign(String sign);
}
