// Stand-in for xUtils 2's download API (com.lidroid.xutils): only what the app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 在后台线程把 url 下载到 target，进度和结果回调到主线程 */
    public void download(final String url, final String target, final RequestCallBack<File> callback) {
        // Each call starts its own thread and returns nothing, whereas xUtils 2 runs downloads on
        // its executor and returns an HttpHandler that can cancel them.
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    final long total = conn.getContentLength();
                    long current = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buf = new byte[64 * 1024];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            current += n;
                            final long loaded = current;
                            // onLoading is posted after every read of up to 64 KiB, with none of
                            // the rate limiting that xUtils 2 applies to progress callbacks.
                            mainHandler.post(new Runnable() {
                                @Override public void run() {
                                    callback.onLoading(total, loaded, false);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    Log.i(TAG, "----download ok----" + target);
                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            callback.onSuccess(new ResponseInfo<File>(new File(target)));
                        }
                    });
                } catch (final IOException e) {
                    Log.i(TAG, "----download failed----" + e);
                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            callback.onFailure(new HttpException(e), e.toString());
                        }
                    });
                }
            }
        }).start();
    }
}
