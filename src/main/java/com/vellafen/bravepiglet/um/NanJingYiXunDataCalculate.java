/*
 * Implements the payment backend on the GameInterface billing SDK. Construction initializes the
 * SDK with an Activity, loads chargeConfig.properties from assets to map product IDs to billing
 * indexes, and binds a Handler to the main looper. pay posts a billing request to that thread and
 * records a signer string. payCallback then passes the signer back through the inherited callback,
 * with 1 for result code 1 and 0 for any other code.
 */
package com.vellafen.bravepiglet.um;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.vellafen.pig.nanjingyixun.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class NanJingYiXunDataCalculate extends DataCalculate {
    private static NanJingYiXunDataCalculate _instance;
    private Handler handler;
    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    private NanJingYiXunDataCalculate(Context context) {
        GameInterface.initializeApp((Activity) context);
        initChargeConfig(context);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void gameMore() {
        GameInterface.viewMoreGames(mContext);
    }

    @Override
    public void gameExit() {
        // Both exit callbacks use mContext, so onResume must already have stored an Activity.
        GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
                ((Activity)mContext).finish();
                System.exit(0);
            }

            @Override
            public void onCancelExit() {
                Toast.makeText(mContext, mContext.getString(R.string.cancel), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the instance once, and later calls ignore their context argument; registration
     * through setInstance is a separate step.
     */
    public static synchronized NanJingYiXunDataCalculate dgetInstance(Context context) {
        if (_instance == null)
            _instance = new NanJingYiXunDataCalculate(context);
        return _instance;
    }

    public static synchronized boolean nativeRequestBackMusic() {
        return GameInterface.isMusicEnabled();
    }


    Properties chargeConfig;
    private void initChargeConfig(Context context) {
        InputStream in = null;
        try {
            //######### 打开资源文件 ##########
            in = context.getAssets().open("chargeConfig.properties");

            //######### 创建Properties 对象 ##########
            chargeConfig = new Properties();
            //将InputStream 对象包装成 Properties 对象
            chargeConfig.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is only logged.
            e.printStackTrace();
        } finally{
            if(null!=in){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

        @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {
            String result = null;
            switch (resultCode) {
                // Each branch echoes the signer stored by the most recent pay call.
                case 1:
                    result = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07e3\ufffd[" + billingIndex + "] \ufffd\u0279\ufffd\ufffd\ufffd";
                    callback.over(1 ,signer);
                    break;
                case 2:
                    result = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07e3\ufffd[" + billingIndex + "] \u02a7\ufffd\u0723\ufffd";
                    callback.over(0,signer);
                    break;

                default:
                    result = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07e3\ufffd[" + billingIndex + "] \u0221\ufffd\ufffd";
                    callback.over(0,signer);
                    break;
            }
        }
    };
    private String signer;
    @Override
    public synchronized void pay(String name, final String no, final String smid, final String price, String extra,final String productId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each pay overwrites signer, so the callback reports the latest request: no "A1"
                // with price "600" gives "A1600".
                signer = no + price;
                // The first comma-separated field of the property value is the billing index; for
                // example, "001,6.00" gives "001".
                String billingIndex = chargeConfig.getProperty(productId).trim().split(",")[0];
                System.out.println("test = " + billingIndex);
                // Runs on the main thread through the handler; the outcome arrives asynchronously
                // in payCallback.
                GameInterface.doBilling(mContext, true, true , billingIndex, null, payCallback);
            }
        });

    }
}
