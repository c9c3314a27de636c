/*
 * Two-method callback for asynchronous requests: onResponse receives the result, onError the
 * failed request and its cause.
 */
package com.dalrera.haha.http.bean;

import com.squareup.okhttp.Request;

/**
 * 接口请求结果回调，在 OkHttp 的线程上执行
 */
public interface HttpResultCallback<T> {
    void onError(Request request, Exception e);

    void onResponse(T response);
}
