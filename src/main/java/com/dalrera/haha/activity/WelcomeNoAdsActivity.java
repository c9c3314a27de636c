/*
 * Full-screen splash screen without ads that waits for a timer and then opens the main screen. It
 * reports the first activity creation before anything else, starts a timer in initData, and on the
 * tick whose count is 2 opens MainActivity, reports a login event, stops the timer and finishes.
 * The back key is consumed so the splash can't be left early.
 */
package com.dalrera.haha.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalrera.haha.R;
import com.dalrera.haha.entity.MyActivityTimer;
import com.dalrera.haha.entity.TencentReporManager;
import com.dalrera.haha.listener.OnTimerTaskListener;
import com.dalrera.haha.utils.IntentUtil;

public class WelcomeNoAdsActivity extends BaseActivity {

    private final String TAG = "WelcomeActivity";

    private MyActivityTimer secTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This report is made before super.onCreate, so it comes before anything the base class
        // does.
        TencentReporManager.getInstance(this).onFirstActivityCreate();
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome_noads);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        secTimer = new MyActivityTimer(this, 1000, 1000);
        secTimer.setOnTimerTaskListner(new OnTimerTaskListener() {
            @Override
            public void onRun(int count) {
                // Only the tick with count 2 acts, and stopping the timer there keeps later ticks
                // from opening the main screen again.
                if (count == 2) {
                    IntentUtil.startActivityAndFinish(WelcomeNoAdsActivity.this,MainActivity.class);
                    TencentReporManager.getInstance(WelcomeNoAdsActivity.this).reportEventLogin();
                    secTimer.stop();
                    finish();
                }
            }
            @Override
            public void onStop() {

            }
        });
        secTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed; other keys return false without calling super, so they get no default
        // handling here either.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected String getMyTAG() {
        return TAG;
    }
}
