package nativegame;

import com.vellafen.bravepiglet.NativeInvoke;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game, which can't be had here: a Robolectric shadow of NativeInvoke's
 * native methods that prints what the game receives and keeps the last values.
 * checkSign only records the digest; it neither accepts nor refuses it.
 */
@Implements(NativeInvoke.class)
public class ShadowNativeInvoke {
    public static int payResult = -1;
    public static String paySign, appKey, channel, sign;
    public static int version;

    @Implementation
    protected void callback(int isTrue, String sign) {
        System.out.println("native game: callback(" + isTrue + ", " + sign + ")");
        payResult = isTrue;
        paySign = sign;
    }

    @Implementation
    protected void setYoumengInfo(String appKey, String channel) {
        System.out.println("native game: setYoumengInfo(" + appKey + ", " + channel + ")");
        ShadowNativeInvoke.appKey = appKey;
        ShadowNativeInvoke.channel = channel;
    }

    @Implementation
    protected void initVersion(int version) {
        System.out.println("native game: initVersion(" + version + ")");
        ShadowNativeInvoke.version = version;
    }

    @Implementation
    protected void checkSign(String sign) {
        System.out.println("native game: checkSign(" + sign + ")");
        ShadowNativeInvoke.sign = sign;
    }
}
