package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Stand-in for the billing SDK, which can't be had here: only the members the app calls.
 * Billing answers unpaid unless a test's own call sets it paid; music is on unless a test's own
 * call turns it off.
 */
public class GameInterface {
    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    private static boolean paid = false;
    private static boolean musicEnabled = true;

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** For tests only. */
    public static void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
    }

    public static void initializeApp(Activity activity) {
        System.out.println("billing stand-in: initialized for " + activity.getPackageName());
    }

    public static void viewMoreGames(Context context) {
        Toast.makeText(context, "More games", Toast.LENGTH_SHORT).show();
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                })
                .show();
    }

    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
                                 String cpParam, IPayCallback callback) {
        // 1 is paid; 2 is a failed payment.
        callback.onResult(paid ? 1 : 2, billingIndex, null);
    }
}
