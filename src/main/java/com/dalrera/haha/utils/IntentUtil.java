/*
 * Static helpers that start an activity by class from a given activity, optionally finishing the
 * caller or attaching extras and a request code for a result.
 */
package com.dalrera.haha.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
        // finish runs after startActivity, so the next screen is already requested when the caller
        // closes.
        activity.finish();
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // Null extras simply mean no extras are attached.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
