/*
 * Generic envelope with an int status and a typed result; fromJson parses JSON with Gson into this
 * shape.
 */
package com.dalrera.haha.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 接口返回的外层结构：{"status":1,"result":{...}}
 */
public class BaseResponse<T> {
    private int status;
    private T result;

    public BaseResponse<T> fromJson(String json, Class<T> clazz) {
        // getParameterized builds BaseResponse<clazz> at runtime, so result is parsed as a clazz
        // object instead of a generic map; the receiving instance's own fields are not used.
        return new Gson().fromJson(json, TypeToken.getParameterized(BaseResponse.class, clazz).getType());
    }

    public int getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }
}
