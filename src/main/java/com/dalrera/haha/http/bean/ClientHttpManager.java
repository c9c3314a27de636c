/*
 * Singleton that posts single-field forms to the server through one shared OkHttp client. login
 * and checkVersionUpdate each send one value taken from the application singleton; post builds the
 * request, logs it and enqueues it, so the result arrives later on an OkHttp worker thread. A
 * successful status passes the body text to onResponse; a network failure or any other status goes
 * to onError.
 */
package com.dalrera.haha.http.bean;

import android.util.Log;

import com.dalrera.haha.application.HahaApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 趣音服务器接口，请求都是异步的
 */
public class ClientHttpManager {
    private static final String TAG = "ClientHttpManager";
    //服务器地址
    private static final String BASE_URL = "http://localhost:8686/";
    private static ClientHttpManager instance;
    /**
     * One client serves all calls, so its connection pool and threads are shared.
     */
    private OkHttpClient client = new OkHttpClient();

    private ClientHttpManager() {
    }

    public static synchronized ClientHttpManager getInstance() {
        if (instance == null) {
            instance = new ClientHttpManager();
        }
        return instance;
    }

    //登录，上传设备号
    public void login(HttpResultCallback<String> callback) {
        post("login", "deviceId", HahaApplication.getInstance().getUserID(), callback);
    }

    //版本检查，上传当前版本号
    public void checkVersionUpdate(HttpResultCallback<String> callback) {
        post("checkVersion", "versionCode", HahaApplication.getInstance().getVersionCode(), callback);
    }

    private void post(String path, String key, String value, final HttpResultCallback<String> callback) {
        Request request = new Request.Builder().url(BASE_URL + path)
                .post(new FormEncodingBuilder().add(key, value).build()).build();
        // The form key and value are both written to the log.
        Log.i(TAG, "----post----" + request.urlString() + " " + key + "=" + value);
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Request request, IOException e) {
                callback.onError(request, e);
            }

            @Override public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so it can be read only once per
                    // response.
                    callback.onResponse(response.body().string());
                } else {
                    // The body is closed on the error path as well, releasing the connection
                    // though nothing is read.
                    response.body().close();
                    callback.onError(response.request(), new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
