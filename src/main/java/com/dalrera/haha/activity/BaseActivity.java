/*
 * Base for every screen that logs onCreate and onDestroy at info level, each tagged by getMyTAG so
 * lifecycle lines from different screens can be told apart.
 */
package com.dalrera.haha.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

/**
 * 所有页面的基类，生命周期日志用子类的TAG
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(getMyTAG(), "----onCreate----");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(getMyTAG(), "----onDestroy----");
    }

    /**
     * Default tag is the runtime subclass's simple name, e.g. a MainActivity logs under
     * "MainActivity"; subclasses may override it.
     */
    protected String getMyTAG() {
        return getClass().getSimpleName();
    }
}
