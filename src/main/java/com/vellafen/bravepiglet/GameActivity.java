package com.vellafen.bravepiglet;

import android.app.Activity;
import android.os.Bundle;

import com.vellafen.bravepiglet.um.DataCalculate;
import com.vellafen.bravepiglet.um.NanJingYiXunDataCalculate;

/**
 * The launcher: sets up the device info and the billing backend; the native game draws its own
 * screen.
 */
public class GameActivity extends Activity {
    /**
     * Runs on every resume, not only the first, so what it hands the native game is sent again
     * each time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RankArgument.getInstance().init(this);
        DataCalculate.setInstance(NanJingYiXunDataCalculate.dgetInstance(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeInvoke1.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Comes before super.onDestroy so the native side is told while the Activity still exists.
        NativeInvoke1.onDestory();
        super.onDestroy();
    }
}
